/*
 * A Glide bitmap transformation that crops the source to its centered square, draws it as a circle
 * and can stroke a ring around it. The border width and paint color form an id string that feeds
 * the disk cache key, equals and hashCode, so transformations with the same settings share cached
 * results.
 */
package com.meltavex.library.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideCircleWithBorder  extends BitmapTransformation {
    /**
     * 用来绘制外圈的边框
     */
    private Paint borderPaint;

    /**
     * 边框的宽度
     */
    private float borderWidth;
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(getId().getBytes(CHARSET));
    }

    private String getId() {
        // The no-border constructor leaves borderPaint null and borderWidth 0, which gives an id
        // ending in "0.0." with an empty color part.
        return getClass().getName() + "." + borderWidth + "." + (borderPaint == null ? "" : borderPaint.getColor());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleWithBorder && getId().equals(((GlideCircleWithBorder) o).getId());
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }

    /**
     * 需要外界传入的边框颜色.可以不指定，这样就不会绘制边框
     */
    public GlideCircleWithBorder(Context context, int borderWidth, int borderColor) {
        // The width is given in dp and scaled by the system display density, so 2 at density 3.0
        // becomes 6 pixels.
        this.borderWidth = Resources.getSystem().getDisplayMetrics().density * borderWidth ;

        borderPaint = new Paint();
        borderPaint.setDither(true);             //防抖动
        borderPaint.setAntiAlias(true);          //抗锯齿
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);//空心
        borderPaint.setStrokeWidth(this.borderWidth);
    }

    public GlideCircleWithBorder(Context context) {}

    private Bitmap createCircleBitmap(BitmapPool pool, Bitmap source){
        if(source == null) return null;

        // Shrinks the square by half the border width; for a 300x200 source with a 6 px border,
        // size is (int) 197.0 = 197, and the crop starts at x (300-197)/2 = 51, y (200-197)/2 = 1.
        int size = (int) (Math.min(source.getWidth(), source.getHeight()) - borderWidth / 2);

        //1.从原图中裁剪出中心部位的正方形
        int x = (source.getWidth()  - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap clip = Bitmap.createBitmap(source, x, y, size, size);

        //2.准备好用来最终绘制圆图的bitmap
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        //3.开始进行绘制
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(clip, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);  //抗锯齿

        float radius = size/2f;       //半径
        canvas.drawCircle(radius, radius, radius, paint);

        if (borderPaint != null) {
            // A stroke is centered on its path, so the ring is drawn half a stroke inside the edge
            // and stays within the bitmap; with radius 98.5 and a 6 px stroke, the path sits at
            // 95.5 and the outer edge at 98.5.
            float borderRadius = radius - borderWidth / 2;
            canvas.drawCircle(radius, radius, borderRadius, borderPaint);
        }
        return result;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The output size depends only on the source, not on the requested outWidth and outHeight.
        return createCircleBitmap(pool,toTransform);
    }

}
