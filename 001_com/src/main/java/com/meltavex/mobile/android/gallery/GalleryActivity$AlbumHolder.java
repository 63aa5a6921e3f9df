/*
 * Holds the title text, count text and row view for one album entry, created through the
 * constructor that takes a byte.
 */
package com.meltavex.mobile.android.gallery;

import android.view.View;
import android.widget.TextView;

class GalleryActivity$AlbumHolder {
    TextView titleText;
    TextView countText;
    View itemView;

    private GalleryActivity$AlbumHolder() {
    }

    GalleryActivity$AlbumHolder(byte b) {
        this();
    }
}
