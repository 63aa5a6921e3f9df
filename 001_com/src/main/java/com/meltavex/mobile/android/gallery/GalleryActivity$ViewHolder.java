/*
 * Caches the child views of one gallery grid cell, stored as the cell view's tag, so the adapter
 * can rebind a recycled cell without looking them up again.
 */
package com.meltavex.mobile.android.gallery;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GalleryActivity$ViewHolder {
    private GalleryActivity activity;
    ImageView badgeView;
    ImageView checkedView;
    RelativeLayout loadingLayout;
    ImageView selectView;
    ImageView thumbView;
    TextView descriptionText;
    ImageView typeView;

    private GalleryActivity$ViewHolder(GalleryActivity galleryActivity) {
    }

    GalleryActivity$ViewHolder(GalleryActivity galleryActivity, byte b) {
        this(galleryActivity);
    }
}
