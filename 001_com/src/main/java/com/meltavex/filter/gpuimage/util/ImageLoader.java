/*
 * Decodes a bitmap from the classpath resource /assets/filter/ followed by the file name,
 * returning null when decoding throws.
 */
package com.meltavex.filter.gpuimage.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class ImageLoader {
    public static Bitmap loadImage(Context context, String filename) {
        Bitmap bitmap;

        try {
            bitmap = BitmapFactory.decodeStream(openImageStream(context, filename));
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static InputStream openImageStream(Context context, String filename) {
        // An absolute classpath lookup through the context's class, not through AssetManager.
        return context.getClass().getResourceAsStream("/assets/filter/" + filename);
    }
}
