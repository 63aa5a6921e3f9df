/*
 * Tag-update callback that onCreate registers with TagManager; updates to all tags go to
 * onTagsLoaded, which redraws on the UI thread.
 */
package com.meltavex.mobile.android.publisher.photo;

import java.util.ArrayList;

class PhotoTagActivity$5 implements TagManager.TagUpdateListener {
    private PhotoTagActivity activity;

    PhotoTagActivity$5(PhotoTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTagsUpdated(ArrayList<UploadPhotoTagItem> allTags) {
        activity.onTagsLoaded(allTags);
    }

    /**
     * Hot-tag updates are ignored here; the hot tab reads TagManager's current list whenever it is
     * drawn.
     */
    @Override
    public final void onHotTagsUpdated(ArrayList<UploadPhotoTagItem> hotTags) {
    }
}
