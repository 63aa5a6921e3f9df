/*
 * Draws a white disc with a rounded square inside it, and fills the square with a multicolor
 * gradient that scrolls sideways. onMeasure records the size and posts initGradientRunnable, which
 * builds the gradient and both rectangles. onDraw draws nothing until that gradient exists. Each
 * draw then schedules scrollRunnable 200 ms later, which moves scrollOffset 25 px left and
 * invalidates, so drawing and scrolling keep each other going.
 */
package com.meltavex.mobile.android.video.edit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.meltavex.mobile.android.utils.Methods;

public class RecordingView extends View {

    /**
     * Taken from the measure spec sizes in onMeasure; the gradient bounds and the scroll wrap
     * limit derive from them.
     */
    float viewWidth, viewHeight;
    /**
     * The 200 defaults only hold until onMeasure replaces them with the view size.
     */
    float gradientWidth = 200, gradientHeight = 200;
    LinearGradient gradient = null;
    int[] mColors = new int[] {
            Color.parseColor("#eb4196"), Color.parseColor("#ff58d0"),
            Color.parseColor("#ffe617"), Color.parseColor("#ff2f60")
    };
    /**
     * One stop per entry of mColors; LinearGradient needs both arrays to be the same length.
     */
    float[] positions = new float[] {
            0f, .33f, .66f, 1f
    };
    private Paint fillPaint, strokePaint;
    private float strokeWidth = Methods.dpToPx(13);
    private float cornerRx = Methods.dpToPx(7), cornerRy = Methods.dpToPx(7);
    /**
     * SRC_ATOP paints the source only where the layer already has pixels, so the gradient shows
     * only inside the rounded square.
     */
    private PorterDuffXfermode xfermode;

    RectF gradientRect, roundRect;

    /**
     * Builds the gradient once: later measure passes post it again but return at the null check.
     * MIRROR tiles the gradient past its bounds, and gradientRect is ten view widths wide so there
     * is room to scroll.
     */
    private Runnable initGradientRunnable = new Runnable() {
        @Override
        public void run() {
            if (gradient != null) {
                return;
            }
            gradient = new LinearGradient(0, 0, gradientWidth, gradientHeight, mColors, positions, Shader.TileMode.MIRROR);
            gradientRect = new RectF(0, 0, viewWidth * 10, viewHeight);
            // A fixed 32 dp square from 24 dp to 56 dp on both axes, independent of the view size;
            // roundRect must already exist from init.
            roundRect.set(dpToPx(24), dpToPx(24), dpToPx(56), dpToPx(56));
            postInvalidate();
        }
    };

    float scrollOffset = 0;
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Example with viewWidth 100: offset runs 0, -25, …, -900, then -925 wraps to -25; at
            // -900 the 1000-wide rect still covers x 0..100.
            scrollOffset -= 25;
            if (Math.abs(scrollOffset) > viewWidth * 9) {
                scrollOffset += viewWidth * 9;
            }
            postInvalidate();
        }
    };

    public RecordingView(Context context) {
        super(context);
        init();
    }

    public RecordingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all three constructors; roundRect is created here because initGradientRunnable
     * calls set on it.
     */
    private void init() {
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(strokeWidth);
        fillPaint.setAntiAlias(true);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.parseColor("#ccffffff"));
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);

        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);

        roundRect = new RectF();
    }

    public static int dpToPx(int dp) {
        return Methods.dpToPx(dp);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skips drawing until the posted runnable has built the gradient after the first measure.
        if (gradient != null) {
            fillPaint.setShader(null);
            fillPaint.setColor(Color.WHITE);
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewHeight / 2, fillPaint);


            // An offscreen layer, so SRC_ATOP composites against the rounded square only and not
            // against the disc underneath.
            int saveCount = canvas.saveLayer(0, 0, viewWidth, viewHeight, fillPaint, Canvas.ALL_SAVE_FLAG);
            fillPaint.setShader(null);
            fillPaint.setColor(Color.WHITE);
            canvas.drawRoundRect(roundRect, cornerRx, cornerRy, fillPaint);

            fillPaint.setXfermode(xfermode);
            fillPaint.setShader(gradient);
            canvas.translate(scrollOffset, 0);
            canvas.drawRect(gradientRect, fillPaint);
            canvas.restore();

            // fillPaint is reused, so the next frame would draw the disc and square with SRC_ATOP
            // unless the mode is cleared.
            fillPaint.setXfermode(null);
            canvas.restoreToCount(saveCount);

            postDelayed(scrollRunnable, 200);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        gradientWidth = viewWidth;
        gradientHeight = viewHeight;
        // Posted rather than run inline, so the gradient is built after this measure pass, using
        // the sizes stored just above.
        post(initGradientRunnable);
    }
}
