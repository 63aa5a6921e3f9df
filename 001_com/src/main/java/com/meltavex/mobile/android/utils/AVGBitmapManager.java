/*
 * Estimates a bitmap's average color by sampling a grid of about 50 by 50 pixels and averaging the
 * alpha, red, green and blue channels separately.
 */
package com.meltavex.mobile.android.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

public class AVGBitmapManager {

    /**
     * 采样数量
     */
    private final static int SAMPLE_COUNT = 50;

    /**
     * 获得图片的平均颜色
     */
    public static int averageColor(Bitmap bmp) {
        if (bmp == null)
            return 0x0;
        float a = 0, r = 0, g = 0, b = 0;
        int c = 0;
        int width = bmp.getWidth(), height = bmp.getHeight();
        // A step is the side length divided by 50, clamped to at least 1. For example, a 200x30
        // image gives steps 4.0 and 1.0, which samples 50 columns by 30 rows, or 1500 pixels.
        float pw = AVGBitmapManager.computeStep(width, SAMPLE_COUNT);
        float ph = AVGBitmapManager.computeStep(height, SAMPLE_COUNT);
        for (float i = 0.0f; i < width; i += pw) {
            for (float j = 0.0f; j < height; j += ph) {
                int p = bmp.getPixel((int) i, (int) j);        // 获得某个像素点的颜色
                a += Color.alpha(p);
                r += Color.red(p);
                g += Color.green(p);
                b += Color.blue(p);
                c++;
            }
        }

        // For any bitmap with positive size, pixel (0,0) is always sampled, so c is at least 1.
        // Each channel average is truncated toward zero.
        return Color.argb((int) (a / c), (int) (r / c), (int) (g / c), (int) (b / c));
    }

    private static float computeStep(int len, int num) {
        float step = (float) len / (float) num;
        return step < 1.0f ? 1.0f : step;
    }
}
