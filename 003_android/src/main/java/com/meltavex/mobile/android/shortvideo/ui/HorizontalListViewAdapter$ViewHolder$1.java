/*
 * Callback owned by one view holder that reposts the bitmap to the adapter's static handler, so
 * the image view is changed only on that handler's thread, whatever thread delivers the result.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.graphics.Bitmap;

import com.meltavex.mobile.android.shortvideo.pics.BitmapCallback;

class HorizontalListViewAdapter$ViewHolder$1 implements BitmapCallback {
    final HorizontalListViewAdapter$ViewHolder holder;

    HorizontalListViewAdapter$ViewHolder$1(HorizontalListViewAdapter$ViewHolder holder) {
        this.holder = holder;
    }

    // shows the loaded picture on the handler's thread
    @Override
    public final void onBitmapReady(String key, Bitmap bitmap) {
        HorizontalListViewAdapter.uiHandler.post(new HorizontalListViewAdapter$ViewHolder$1$1(this, bitmap));
    }
}
