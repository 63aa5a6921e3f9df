/*
 * A Glide transformation that center-crops to the target size and then clips the image to a
 * rounded rectangle with transparent corners. transform crops the image, and roundCrop paints the
 * crop through a clamped BitmapShader onto a pooled or new ARGB_8888 bitmap. getId supplies the
 * cache key, built from the class name and the radius.
 */
package com.meltavex.mobile.android.accompanyplay.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation implements Transformation<Bitmap> {
    //圆角的大小
    private float radius = 0f;

    /**
     * The value is used directly as the corner radius in pixels; no density conversion happens
     * here.
     */
    GlideRoundTransform(int dp) {
        this.radius = (float)dp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap  bitmap = TransformationUtils.centerCrop(pool,toTransform,outWidth,outHeight);
        Bitmap result = roundCrop(pool, bitmap);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Different radii give different keys; a radius of 8 gives the class name followed by "8".
        messageDigest.update(getId().getBytes(CHARSET));
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        //如果源为null的话直接跳过
        if (source == null) {
            return null;
        }
        //从缓存池中获取bitmap
        Bitmap result = pool.get(source.getWidth(),source.getHeight(), Bitmap.Config.ARGB_8888);
        //池中没有可复用的bitmap时新建
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        //设置透明
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader maps source pixels one to one onto the canvas, so the rounded rectangle drawn
        // at the source size fills with the image. Only the corners are left uncovered.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        //设置图像大小
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        //绘制一个圆角矩形
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    public String getId() {
        return getClass().getName() + Math.round(radius);
    }
}
