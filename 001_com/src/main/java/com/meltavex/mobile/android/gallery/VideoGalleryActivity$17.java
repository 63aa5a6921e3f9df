/*
 * Click listener whose onClick does nothing, so a view bound to it reacts to no click.
 */
package com.meltavex.mobile.android.gallery;

import android.view.View;

class VideoGalleryActivity$17 implements View.OnClickListener {


    private VideoGalleryActivity activity;

    VideoGalleryActivity$17(VideoGalleryActivity activity) {
    }

    @Override
    public void onClick(View v) {
    }
}
