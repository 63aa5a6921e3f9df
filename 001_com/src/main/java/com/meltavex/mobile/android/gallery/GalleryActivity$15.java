/*
 * Click listener whose handler does nothing, so a view using it absorbs clicks without any effect.
 */
package com.meltavex.mobile.android.gallery;

import android.view.View;

class GalleryActivity$15 implements View.OnClickListener {
    private GalleryActivity activity;

    GalleryActivity$15(GalleryActivity galleryActivity) {}

    // Clicks are ignored.
    public void onClick(View view) {}
}
