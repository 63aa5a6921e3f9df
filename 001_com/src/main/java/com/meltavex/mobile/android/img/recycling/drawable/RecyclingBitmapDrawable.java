package com.meltavex.mobile.android.img.recycling.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * 加载器产出的位图；realWidth/realHeight是解码前原图的尺寸
 */
public class RecyclingBitmapDrawable extends BitmapDrawable implements IRecyclingDrawable {

    public int realWidth;
    public int realHeight;
    private String uri = "";

    public RecyclingBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
        if (bitmap != null) {
            realWidth = bitmap.getWidth();
            realHeight = bitmap.getHeight();
        }
    }

    @Override
    public String getUri() {
        return uri;
    }

    @Override
    public void setUri(String uri) {
        this.uri = uri;
    }
}
