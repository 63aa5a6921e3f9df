/*
 * Caches the views of one grid cell so the adapter looks them up only once per inflated cell. The
 * adapter overwrites the thumbnailView and playIcon ids with the bound position on each bind. The
 * constructors store nothing.
 */
package com.meltavex.mobile.android.gallery;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class VideoGalleryActivity$ViewHolder {
    ImageView playIcon;
    private ImageView overlayIcon;
    ImageView selectedIcon;
    TextView durationText;
    ImageView thumbnailView;
    RelativeLayout loadingLayout;
    private VideoGalleryActivity activity;

    private VideoGalleryActivity$ViewHolder(VideoGalleryActivity activity) {
    }

    VideoGalleryActivity$ViewHolder(VideoGalleryActivity activity, byte b) {
        this(activity);
    }
}
