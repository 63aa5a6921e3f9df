/*
 * Caches one tag row's views for reuse. avatarImage stays null for rows built from the name-only
 * layout.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

/**
 * 定义listview中item对应的viewholder
 * 
 */
class PhotoTagAdapter$ViewHolder {
    RoundedImageView avatarImage;
    TextView name;

    private PhotoTagAdapter$ViewHolder() {}

    PhotoTagAdapter$ViewHolder(byte b) {
        this();
    }
}
