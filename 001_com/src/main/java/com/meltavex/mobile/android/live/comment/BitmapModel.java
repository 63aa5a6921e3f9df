/*
 * Holds a drawn badge bitmap and a type tag, defaulting to 0, which LevelBitmapCache compares on
 * lookup.
 */
package com.meltavex.mobile.android.live.comment;

import android.graphics.Bitmap;

public class BitmapModel {
    public int type = 0;
    public Bitmap bitmap;

    public BitmapModel(Bitmap mBitmap) {
        this.bitmap = mBitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public BitmapModel(Bitmap mBitmap, int mType) {
        this.bitmap = mBitmap;
        this.type = mType;
    }
}
