/*
 * Row state kept in the row view's tag: the image view and a callback made once per holder and
 * reused on every rebind.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.widget.ImageView;

import com.meltavex.mobile.android.shortvideo.pics.BitmapCallback;

class HorizontalListViewAdapter$ViewHolder {
    public ImageView imageView;
    public BitmapCallback callback = new HorizontalListViewAdapter$ViewHolder$1(this);

    private HorizontalListViewAdapter$ViewHolder() {}

    HorizontalListViewAdapter$ViewHolder(byte b) {
        this();
    }
}
