/*
 * Image load listener that merges each page into the activity's galleryItems, then updates count
 * and sourceCount. It hands all view work to GalleryActivity$4$1 through runOnUiThread. Page 1
 * replaces the list and later pages append to it.
 */
package com.meltavex.mobile.android.gallery;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.SharedPrefHelper;

import java.util.ArrayList;

class GalleryActivity$4 implements ImageLoadTask.LoadImageListener {
    /**
     * Package-visible so the posted runnable can reach the activity through this listener.
     */
    final GalleryActivity activity;

    GalleryActivity$4(GalleryActivity galleryActivity) {
        this.activity = galleryActivity;
    }

    @Override
    public final void onImagesLoaded(ArrayList<GalleryItem> items, int page) {
        // Timing messages are built but not logged.
        new StringBuilder("GalleryAcitivity:: onLoadFinished()").append(System.currentTimeMillis());
        if (page == 1) {
            // Clearing only on page 1 lets a reload start fresh while loadMore pages accumulate.
            this.activity.galleryItems.clear();
        }
        this.activity.galleryItems.addAll(items);
        long loadEndTime = System.currentTimeMillis();
        long loadStartTime = GalleryActivity.getLoadStartTime(this.activity);
        new StringBuilder("GalleryAcitivity:: Load images use ").append(loadEndTime - loadStartTime).append(" ms");
        // count follows the merged list; e.g. 60 items plus a page of 30 gives 90.
        this.activity.count = this.activity.galleryItems.size();
        this.activity.sourceCount = SharedPrefHelper.getInt("video_count");
        Methods.logInfo("setThumbnailPaths end, current time is " + System.currentTimeMillis() + ", count is " + this.activity.count);
        // View updates are posted rather than done here, so they run on the UI thread.
        this.activity.runOnUiThread(new GalleryActivity$4$1(this));
    }
}
