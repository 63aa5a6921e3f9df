/*
 * Default AddTagListener installed by setupListeners: it turns a tapped flow-layout tag into a
 * type 0 item with uid "0", stores it under the current cache key and returns it.
 */
package com.meltavex.mobile.android.publisher.photo;

class PhotoTagActivity$15 implements PhotoTagActivity$AddTagListener {
    private PhotoTagActivity activity;

    PhotoTagActivity$15(PhotoTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTagAdded(String name, boolean arrowFlag) {
        UploadPhotoTagItem item = new UploadPhotoTagItem();
        item.name = name;
        item.uid = "0";
        // Type 0 makes returnTag add this uid to the result intent.
        item.type = 0;
        item.showArrow = arrowFlag;

        TagManager.INSTANCE.updateTagForCurUser(TagManager.INSTANCE.tagCacheKey, item);
        activity.returnTag(item);
    }
}
