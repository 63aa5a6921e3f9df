/*
 * Puts a loaded avatar bitmap into the ImageView of its AvatarTagResponse. It is posted to the
 * main handler because Android views must be changed on the UI thread.
 */
package com.meltavex.mobile.android.lbs;

import android.graphics.Bitmap;

class AvatarBitmapRunnable implements Runnable {
    private AvatarTagResponse owner;
    private Bitmap bitmap;

    AvatarBitmapRunnable(AvatarTagResponse r, Bitmap b) {
        this.owner = r;
        this.bitmap = b;
    }

    public final void run() {
        this.owner.imageView.setImageBitmap(this.bitmap);
    }
}
