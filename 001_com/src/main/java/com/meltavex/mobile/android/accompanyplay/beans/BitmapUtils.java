package com.meltavex.mobile.android.accompanyplay.beans;

import android.graphics.Bitmap;

/**
 * 在相册页与认证页之间传递选中的头像图片(图片太大，不放进Intent)
 */
public class BitmapUtils {

    private static BitmapUtils instance;
    private Bitmap bitmap;

    private BitmapUtils() {
    }

    public static synchronized BitmapUtils instance() {
        if (instance == null) {
            instance = new BitmapUtils();
        }
        return instance;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
