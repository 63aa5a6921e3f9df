package com.meltavex.mobile.android.video.edit.view;

import android.graphics.Bitmap;

/**
 * One frame of the crop strip: its bitmap, its place in the strip and where it was last drawn.
 */
public class BitmapModel {
    public Bitmap bitmap;
    public int index;
    public float startX;
    public float startY;

    public static BitmapModel create(Bitmap bitmap, int index) {
        BitmapModel model = new BitmapModel();
        model.bitmap = bitmap;
        model.index = index;
        return model;
    }
}
