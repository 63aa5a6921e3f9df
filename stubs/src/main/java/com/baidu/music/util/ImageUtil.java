// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.util): the image cache's
// bitmap work - file names from URLs, decoding a file at about the size asked, centre-cropping to
// the asked aspect, scaling, rounding the corners, copying, recycling and writing to a file.
package com.baidu.music.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.baidu.utils.MD5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {
    private ImageUtil() {
    }

    /** The cache file name of an image URL (without the postfix, which the caller appends). */
    public static String getImageNameFromUrl(String url, String postfix) {
        return MD5Util.encode(url);
    }

    public static void clear(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static Bitmap copy(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        return bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, true);
    }

    /** Decodes the file at no less than the asked size (when one is asked) and revises it. */
    public static Bitmap revise(String filePath, int width, int height, int radius, boolean needCrop, boolean needScale) {
        if (filePath == null || !new File(filePath).isFile()) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);
        int sample = 1;
        if (width > 0 && height > 0 && opts.outWidth > 0 && opts.outHeight > 0) {
            while (opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(filePath, opts);
        if (decoded == null) {
            return null;
        }
        Bitmap revised = revise(decoded, width, height, radius, needCrop, needScale, false);
        if (revised != decoded) {
            decoded.recycle();
        }
        return revised;
    }

    /**
     * Crops the middle to the asked aspect (needCrop), scales to the asked size (needScale; not up
     * when forbidScaleLarge) and rounds the corners (radius > 0). Answers the source itself when
     * nothing changed.
     */
    public static Bitmap revise(Bitmap src, int width, int height, int radius, boolean needCrop, boolean needScale,
                                boolean forbidScaleLarge) {
        if (src == null || src.isRecycled()) {
            return null;
        }
        Bitmap out = src;
        if (width > 0 && height > 0) {
            if (needCrop) {
                int w = out.getWidth();
                int h = out.getHeight();
                int cw = w;
                int ch = h;
                if ((long) w * height > (long) h * width) {
                    cw = (int) ((long) h * width / height);
                } else {
                    ch = (int) ((long) w * height / width);
                }
                if (cw != w || ch != h) {
                    out = Bitmap.createBitmap(out, (w - cw) / 2, (h - ch) / 2, Math.max(1, cw), Math.max(1, ch));
                }
            }
            if (needScale && (out.getWidth() != width || out.getHeight() != height)) {
                boolean larger = width > out.getWidth() || height > out.getHeight();
                if (!(forbidScaleLarge && larger)) {
                    Bitmap scaled = Bitmap.createScaledBitmap(out, width, height, true);
                    if (out != src) {
                        out.recycle();
                    }
                    out = scaled;
                }
            }
        }
        if (radius > 0) {
            Bitmap round = Bitmap.createBitmap(out.getWidth(), out.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(round);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(out, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(new RectF(0, 0, out.getWidth(), out.getHeight()), radius, radius, paint);
            if (out != src) {
                out.recycle();
            }
            out = round;
        }
        return out;
    }

    /** Writes the bitmap as JPEG (or PNG when png is true); false when it could not be written. */
    public static boolean writeToFile(Bitmap bitmap, String filePath, int quality, boolean png) {
        if (bitmap == null || bitmap.isRecycled() || filePath == null) {
            return false;
        }
        File f = new File(filePath);
        if (f.getParentFile() != null && !f.getParentFile().isDirectory() && !f.getParentFile().mkdirs()) {
            return false;
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            try {
                return bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            f.delete();
            return false;
        }
    }
}
