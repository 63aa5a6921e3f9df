/*
 * Copies a full frame's ARGB pixel array into a reusable bitmap, optionally taking only a centred
 * sub-rectangle. Callers must set the source size before the crop size, because the crop offsets
 * are computed from the stored source dimensions. fillPixels then writes into the cached bitmap.
 */
package com.meltavex.mobile.android.video;

import android.graphics.Bitmap;

public class FrameDataCropHelper {

    private int startX = 0;
    private int startY = 0;
    private int offset = 0;
    private int stride = 0;
    private int realWidth;
    private int realHeight;
    private Bitmap bitmap;

    private int sourceWidth;
    private int sourceHeight;
    private int cropWidth;
    private int cropHeight;
    private int rotate;
    private int scaleWidth;
    private int scaleHeight;


    public FrameDataCropHelper() {
        startX = 0;
        startY = 0;
        offset = 0;

    }

    /**
     * The bitmap is rebuilt only when it is absent or recycled, so it keeps the size from its
     * first creation.
     */
    private Bitmap getOrCreateBitmap() {
        if (null == bitmap || bitmap.isRecycled()) {
            bitmap = Bitmap.createBitmap(realWidth, realHeight, Bitmap.Config.ARGB_8888);
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        return bitmap;
    }


    public final void setSourceSize(int width, int height) {
        sourceWidth = width;
        sourceHeight = height;
        stride = sourceWidth;
        realWidth = sourceWidth;
        realHeight = sourceHeight;
    }


    private static void doNothing() {

    }

    // Centres the crop region inside the source frame when the source is large enough.
    public final void setCropSize(int width, int height){
        cropWidth = width;
        cropHeight = height;

        if(sourceWidth >= cropWidth &&
                sourceHeight >= cropHeight){
            startX = (sourceWidth - cropWidth) >> 1;
            startY = (sourceHeight - cropHeight) >> 1;

            // For example, a 640x480 source with a 480x480 crop gives startX 80, startY 0 and
            // offset 80, so each row reads 480 pixels starting 80 into a 640-wide row. If the crop
            // is larger than the source, the previous values are kept.
            offset = (startY * sourceWidth) + startX;
            stride = sourceWidth;
            realWidth = cropWidth;
            realHeight = cropHeight;
        }
    }
    public final Bitmap fillPixels(int[] pixels) {
        getOrCreateBitmap().setPixels(pixels, offset, stride, 0, 0, realWidth, realHeight);
        return bitmap;
    }



}
