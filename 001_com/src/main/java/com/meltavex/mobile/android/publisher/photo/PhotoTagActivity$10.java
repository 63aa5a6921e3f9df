/*
 * Handles a tap on a row of the search list by recording the item with TagManager for the current
 * tagType and returning it as the chosen tag.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.view.View;
import android.widget.AdapterView;

class PhotoTagActivity$10 implements AdapterView.OnItemClickListener {
    private PhotoTagActivity activity;

    PhotoTagActivity$10(PhotoTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        UploadPhotoTagItem item = activity.adapter.getItemAt(position);
        // A row whose item type is 1 does nothing when tapped, and the screen stays open.
        if (item.type == 1) {
            return;
        }

        TagManager.INSTANCE.updateTagForCursor(activity.tagType, item);
        activity.returnTag(item);

    }
}
