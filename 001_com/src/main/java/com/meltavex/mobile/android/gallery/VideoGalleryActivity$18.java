/*
 * Cancel button: it reports RESULT_CANCELED, clears the selected photos so no selection survives,
 * and finishes the activity.
 */
package com.meltavex.mobile.android.gallery;

import android.app.Activity;
import android.view.View;

class VideoGalleryActivity$18 implements View.OnClickListener {

    private VideoGalleryActivity activity;

    VideoGalleryActivity$18(VideoGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.selectedPhotos.clear();
        activity.finish();
    }
}
