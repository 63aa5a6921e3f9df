/*
 * Crops, resizes and converts YUV 4:2:0 frames of width * height * 3 / 2 bytes through native
 * code, using one lazily created shared instance. initResizeYUV or initBuffers must run first to
 * set the source, crop and destination sizes and to allocate the output buffers. cropYUV then cuts
 * the source to crop size, resizeYUV scales crop size to destination size, and yuv2Rgba writes
 * RGBA ints. Crop and resize return shared buffers that the next call overwrites, and they pass
 * the input through untouched when sizes already match.
 */
package com.meltavex.filter.gpuimage.util;

import com.meltavex.filter.gpuimage.GPUImageNativeLibrary;

public class YUVConvertor
{

    static {
        System.loadLibrary("yuv");
    }

    private static final String TAG = "YUVConvertor";
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built object.
     */
    private static volatile YUVConvertor instance;

    private int                         cropWidth;
    private int                         cropHeight;
    private int                         srcWidth;
    private int                         srcHeight;
    private int                         destWidth;
    private int                         destHeight;
    private int                         cropX;
    private int                         cropY;

    public boolean initialized;

    /**
     * Destination buffer, null until an init method runs. resizeYUV and yuv2Rgba lock on it, so
     * calling either one first throws NullPointerException.
     */
    private byte[]                      data        = null;
    private byte[]                      cropBuffer;

    YUVConvertor(){

    }

    public static YUVConvertor getInstance()
    {
        if (instance == null)
        {
            synchronized (YUVConvertor.class)
            {
                if (instance == null)
                {
                    instance = new YUVConvertor();
                }
            }
        }

        return instance;
    }

    private native void nativeCropYUV(byte[] src, int srcWidth, int srcHeight, byte[] dst, int dstWidth, int dstHeight);

    private native void nativeResizeYUV(byte[] src, int srcWidth, int srcHeight, byte[] dst, int dstWidth, int dstHeight);

    private native void nativeYUV2RGBA(byte[] src, int width, int height, int[] dst);

    public final boolean isInitialized()
    {
        return initialized;
    }

    public final byte[] resizeYUV(byte[] src)
    {
        // The input is expected at crop size, since cropWidth and cropHeight are passed as its
        // dimensions.
        if(cropWidth == destWidth && cropHeight == destHeight) {
            return src;
        }
        synchronized (data)
        {
            this.nativeResizeYUV(src,cropWidth,cropHeight,data,destWidth,destHeight);
        }

        return data;
    }

    public final byte[] cropYUV(byte[] src)
    {
        if(cropWidth == srcWidth && cropHeight == srcHeight) {
            return src;
        }

        if(cropBuffer == null) {
            cropBuffer = new byte[(cropWidth * cropHeight * 3) / 2];
        }

        synchronized (cropBuffer)
        {
            this.nativeCropYUV(src,srcWidth,srcHeight,cropBuffer,cropWidth,cropHeight);
        }

        return cropBuffer;
    }

    public final void yuv2Rgba(byte[] src, int width, int height, int[] out)
    {
        // Shares the lock on data with resizeYUV, so a conversion never overlaps a resize writing
        // that buffer.
        synchronized (data)
        {
            GPUImageNativeLibrary.YUV2RGBA2(src, width, height, out);
        }
    }

    public final void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public final int initResizeYUV(int srcW, int srcH, int destW, int destH, int cropW, int cropH){

        StringBuilder stringBuilder1 = new StringBuilder("initResizeYUV").append(srcW).append("==srcWidth srcHeight==").append(srcH);
        StringBuilder stringBuilder2 = new StringBuilder("initResizeYUV").append(destW).append("==destWidth destHeight==").append(destH);
        StringBuilder stringBuilder3 = new StringBuilder("initResizeYUV").append(cropW).append("==cropWidth cropHeight==").append(cropH);


        destWidth = destW;
        destHeight = destH;

        srcWidth = srcW;
        srcHeight = srcH;

        cropWidth = cropW;
        cropHeight = cropH;

        // For example, a 1280 by 720 destination gives 1382400 bytes.
        data = new byte[(destWidth * destHeight * 3) / 2];

        // For non-negative sizes, a shift right by one equals division by two; a 640 by 480 crop
        // gives 460800 bytes.
        cropBuffer = new byte[(cropWidth * cropHeight * 3) >> 1];

        return 1;
    }


    /**
     * Sets crop size equal to source size, so cropYUV passes frames through unchanged, and leaves
     * cropBuffer untouched.
     */
    public final int initBuffers(int sw, int sh, int rw, int rh) {
        destWidth = rw;
        destHeight = rh;

        srcWidth = sw;
        srcHeight = sh;

        cropWidth = srcWidth;
        cropHeight = srcHeight;

        data = new byte[(rw * rh * 3) / 2];

        return 1;
    }

}
