/*
 * Handles a click: with at least one photo selected it confirms the selection, otherwise it
 * finishes with result code 0 (RESULT_CANCELED).
 */
package com.meltavex.mobile.android.gallery;

import android.view.View;

class VideoGalleryActivity$9 implements View.OnClickListener {
    private VideoGalleryActivity activity;

    VideoGalleryActivity$9(VideoGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedPhotos.size() > 0) {
            VideoGalleryActivity.confirmSelection(activity);
            return;
        }
        activity.setResult(0);
        activity.finish();
    }
}
