package com.meltavex.mobile.android.live.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 模糊背景: 把图片缩小后做几遍盒式模糊, 作为浮层背景。
 */
public class BlurUtil {

    /** 头像图小, 模糊半径大一些 */
    private static final int HEAD_RADIUS = 12;
    private static final int THUMB_RADIUS = 8;
    private static final int SCALE = 4;

    private Context context;

    public BlurUtil(Context context) {
        this.context = context;
    }

    /** 加载头像, 模糊后设给 imageView */
    public void loadBlurredHead(String url, ImageView imageView) {
        loadBlurred(url, imageView, HEAD_RADIUS);
    }

    /** 加载封面缩略图, 模糊后设给 imageView */
    public void loadBlurredThumb(String url, ImageView imageView) {
        loadBlurred(url, imageView, THUMB_RADIUS);
    }

    /** 把 view 当前的样子模糊后设为 background 的背景 */
    public void blur(View view, View background) {
        if (view == null || background == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        Bitmap snapshot = Bitmap.createBitmap(Math.max(1, view.getWidth() / SCALE),
                Math.max(1, view.getHeight() / SCALE), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(snapshot);
        canvas.scale(1f / SCALE, 1f / SCALE);
        view.draw(canvas);
        background.setBackground(new BitmapDrawable(context.getResources(), blurBitmap(snapshot, THUMB_RADIUS)));
    }

    private void loadBlurred(String url, final ImageView imageView, final int radius) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                Bitmap small = Bitmap.createScaledBitmap(resource, Math.max(1, resource.getWidth() / SCALE),
                        Math.max(1, resource.getHeight() / SCALE), true);
                imageView.setImageBitmap(blurBitmap(small.isMutable() ? small : small.copy(Bitmap.Config.ARGB_8888, true), radius));
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                imageView.setImageDrawable(placeholder);
            }
        });
    }

    /** 横竖各三遍盒式模糊(近似高斯), 原地修改并返回 bitmap */
    private static Bitmap blurBitmap(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, tmp, w, h, radius, true);
            boxBlur(tmp, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void boxBlur(int[] src, int[] dst, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            int a = 0, r = 0, g = 0, b = 0;
            // 窗口 [i - radius, i + radius], 边界处取端点的值
            for (int k = -radius; k <= radius; k++) {
                int p = src[index(line, clamp(k, len), w, horizontal)];
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            int size = radius * 2 + 1;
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
