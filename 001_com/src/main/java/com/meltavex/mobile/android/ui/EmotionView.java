/*
 * Plays an animated GIF held in memory. The byte constructor feeds the data to GIFDecode and keeps
 * frame 0 as the current bitmap. onMeasure sizes the view from that bitmap multiplied by scale,
 * taken from Variables.density. Each onDraw paints a scaled copy of the current frame, then swaps
 * in the next frame once the current frame's delay has passed. Measuring and drawing share the
 * bitmap, the decoder and the frame timer.
 */
package com.meltavex.mobile.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.GIFDecode;

import java.io.ByteArrayInputStream;

public class EmotionView extends View {

    private GIFDecode gifDecoder;
    private Bitmap bitmap;
    private long lastFrameTime;
    private float scale = Variables.density;

    public EmotionView(Context context, byte[] gifData) {
        super(context);
        gifDecoder = new GIFDecode();
        ByteArrayInputStream bais = new ByteArrayInputStream(gifData);
        gifDecoder.read(bais);
        bitmap = gifDecoder.getFrame(0);
        Methods.closeQuietly(bais);
    }

    public EmotionView(Context context) {
        super(context);
    }

    private int measureHeight(int measureSpec) {
        int result = 0;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // Unless the parent fixes the size, the wanted size is the scaled bitmap size,
            // truncated. For example, a scale of 2 and a 30 px frame give 60, and an AT_MOST spec
            // of 50 then caps the result at 50.
            result = new Float(scale * bitmap.getHeight()).intValue();
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = new Float(scale * bitmap.getWidth()).intValue();
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    private boolean shouldAdvanceFrame() {
        // The first call only starts the timer, so the first frame is never skipped.
        if (lastFrameTime == 0) {
            lastFrameTime = System.currentTimeMillis();
            return false;
        }

        // The frame advances once the elapsed time exceeds the current frame's delay: with a delay
        // of 100 and 120 ms elapsed, this returns true and restarts the timer from now.
        if (gifDecoder.getDelay(gifDecoder.getFrameIndex()) < (System.currentTimeMillis() - lastFrameTime)) {
            lastFrameTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    private Bitmap getPaintBitmap() {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale); //长和宽放大缩小的比例
        // A new filtered bitmap, scaled by scale in both directions, is built on every call.
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizeBmp;
    }

    public void releaseBitmap() {
        if (bitmap != null && !bitmap.isRecycled()) {
            System.out.println("rcycle--->bitmap-" + bitmap);
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The scaled copy is taken before the frame may advance, so a newly decoded frame is first
        // drawn on the following onDraw.
        Bitmap bmp = getPaintBitmap();
        if (shouldAdvanceFrame()) {
            bitmap = gifDecoder.nextBitmap();
        }
        // The vertical offset centres the frame in a 40 dp band rounded to whole pixels. With
        // density 2 the band is 80 px, so a 60 px frame starts 10 px down.
        canvas.drawBitmap(bmp, 0, (((int) (40 * getResources().getDisplayMetrics().density + 0.5f)) - bmp.getHeight()) / 2, new Paint());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = measureWidth(widthMeasureSpec);
        int measuredHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
