/*
 * Click listener that clears the activity's isProcessing flag, so the confirm handler accepts a
 * press again after blocking repeats.
 */
package com.meltavex.mobile.android.gallery;

import android.view.View;

class GalleryActivity$2 implements View.OnClickListener {
    private GalleryActivity activity;

    GalleryActivity$2(GalleryActivity galleryActivity) {
        this.activity = galleryActivity;
    }

    public void onClick(View view) {
        this.activity.isProcessing.set(false);
    }
}
