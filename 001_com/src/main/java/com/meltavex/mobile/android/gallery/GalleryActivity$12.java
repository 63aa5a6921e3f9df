/*
 * Click listener that only asks the activity to open its preview; all preview work is done by
 * openPreview.
 */
package com.meltavex.mobile.android.gallery;

import android.view.View;

class GalleryActivity$12 implements View.OnClickListener {
    private GalleryActivity activity;

    GalleryActivity$12(GalleryActivity galleryActivity) {
        this.activity = galleryActivity;
    }

    public void onClick(View view) {
        this.activity.openPreview();
    }
}
