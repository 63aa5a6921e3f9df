/*
 * Click listener that clears the publishing flag, so the confirm button can start a new publish
 * afterwards.
 */
package com.meltavex.mobile.android.gallery;

import android.view.View;

class VideoGalleryActivity$5 implements View.OnClickListener {

    private VideoGalleryActivity activity;

    VideoGalleryActivity$5(VideoGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.publishing.set(false);
    }
}
