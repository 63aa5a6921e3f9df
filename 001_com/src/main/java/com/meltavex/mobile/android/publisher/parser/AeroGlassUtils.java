package com.meltavex.mobile.android.publisher.parser;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 毛玻璃效果: 把图片或当前界面截图做模糊, 作为浮层的背景
 */
public class AeroGlassUtils {

    /** 截屏时缩小的倍数, 缩小后再模糊既快又更柔和 */
    private static final int CAPTURE_SCALE = 4;
    private static final int CAPTURE_RADIUS = 8;

    /**
     * 返回 bitmap 模糊后的副本(横竖各三遍盒式模糊, 近似高斯), 原图不变.
     * radius 为模糊半径(像素), 小于 1 时只复制
     */
    public static Bitmap blur(Bitmap bitmap, int radius) {
        if (bitmap == null) {
            return null;
        }
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return result;
        }
        int w = result.getWidth();
        int h = result.getHeight();
        int[] pixels = new int[w * h];
        int[] tmp = new int[w * h];
        result.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, tmp, w, h, radius, true);
            boxBlur(tmp, pixels, w, h, radius, false);
        }
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** 当前界面的截图(缩小后)模糊后的图; 界面还没有大小时返回 null */
    public static Bitmap captureBlurBitmap(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() <= 0 || decor.getHeight() <= 0) {
            return null;
        }
        Bitmap snapshot = Bitmap.createBitmap(Math.max(1, decor.getWidth() / CAPTURE_SCALE),
                Math.max(1, decor.getHeight() / CAPTURE_SCALE), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(snapshot);
        canvas.scale(1f / CAPTURE_SCALE, 1f / CAPTURE_SCALE);
        decor.draw(canvas);
        Bitmap blurred = blur(snapshot, CAPTURE_RADIUS);
        snapshot.recycle();
        return blurred;
    }

    /** 打开浮层前取当前界面模糊后的背景 */
    public static Bitmap getBlurredBackground(Activity activity) {
        return captureBlurBitmap(activity);
    }

    private static void boxBlur(int[] src, int[] dst, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int size = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, r = 0, g = 0, b = 0;
            // 窗口 [i - radius, i + radius], 越界处取端点的值
            for (int k = -radius; k <= radius; k++) {
                int p = src[index(line, clamp(k, len), w, horizontal)];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                dst[index(line, i, w, horizontal)] = ((a / size) << 24) | ((r / size) << 16) | ((g / size) << 8) | (b / size);
                int out = src[index(line, clamp(i - radius, len), w, horizontal)];
                int in = src[index(line, clamp(i + radius + 1, len), w, horizontal)];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }
}
