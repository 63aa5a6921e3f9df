/*
 * Runnable posted to the adapter's handler that puts the delivered bitmap into the holder's image
 * view; a null bitmap clears the image and leaves its background visible.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.graphics.Bitmap;

class HorizontalListViewAdapter$ViewHolder$1$1 implements Runnable {
    private HorizontalListViewAdapter$ViewHolder$1 callback;
    private Bitmap bitmap;

    HorizontalListViewAdapter$ViewHolder$1$1(HorizontalListViewAdapter$ViewHolder$1 callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        this.callback.holder.imageView.setImageBitmap(this.bitmap);
    }
}
