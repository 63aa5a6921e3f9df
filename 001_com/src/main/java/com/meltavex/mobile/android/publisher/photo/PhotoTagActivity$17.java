/*
 * Click handler for the "add new tag" row, bound to the text typed at the time; it builds a type 1
 * item, stores it under the current cache key and returns it.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.view.View;

class PhotoTagActivity$17 implements View.OnClickListener {
    private PhotoTagActivity activity;
    private String tag;

    PhotoTagActivity$17(PhotoTagActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        // 添加标签
        UploadPhotoTagItem item = new UploadPhotoTagItem();
        item.name = tag;
        // Type 1 keeps returnTag from putting a uid extra into the result.
        item.type = 1;
        TagManager.INSTANCE.updateTagForCurUser(TagManager.INSTANCE.tagCacheKey, item);
                activity.returnTag(item);
    }
}
