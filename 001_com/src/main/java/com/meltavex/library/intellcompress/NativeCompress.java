/*
 * Loads the native compression library when the class initializes and exposes one native call over
 * three bitmaps.
 */
package com.meltavex.library.intellcompress;

import android.graphics.Bitmap;

public class NativeCompress {

    static {
        System.loadLibrary("compress-library-v7a");
    }

    /**
     * 智能压缩图片
     */
    public static native int IntelligentCompress(Bitmap originalBitmap, Bitmap process, Bitmap meta, int width, int height);
}
