/*
 * Runnable that puts a loaded bitmap into the ImageView held by its image response; it is posted
 * to the main handler so the view changes on the UI thread.
 */
package com.meltavex.mobile.android.lbs;

import android.graphics.Bitmap;

class PoiActivityListFragment$7$1 implements Runnable {
    private Bitmap bitmap;
    private PoiActivityListFragment$7 response;

    PoiActivityListFragment$7$1(PoiActivityListFragment$7 response, Bitmap bitmap) {
        this.response = response;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        this.response.imageView.setImageBitmap(this.bitmap);
    }
}
