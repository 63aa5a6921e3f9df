/*
 * A pill-shaped progress bar: a rounded background with an inner rounded bar, filled with a
 * gradient, that grows as setDegree receives a percentage. All geometry is computed once, in the
 * first onLayout: a margin of a quarter of the height around the bar, the bar's largest width, and
 * the shader. setDegree only moves the bar's right edge and requests a redraw. Before the first
 * layout, maxWidth is 0, so any degree draws an empty bar.
 */
package com.meltavex.mobile.android.video.edit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class MergeProcessView extends View {
    private RectF  progressRect;
    private RectF backgroundRect;

    private Paint backgroundPaint;
    private Paint progressPaint;
    private int maxWidth;
    private boolean laidOut;

    /**
     * Three gradient stops at the start, middle and end of the shader's run.
     */
    private int gradientColors[] = { Color.parseColor("#ffe617"), Color.parseColor("#ff58d0"), Color.parseColor("#eb4196") };
    private float gradientPositions[] = { 0.0f, 0.5f, 1.0f };
    public MergeProcessView(Context context) {
        super(context);
        initPaints();
    }

    private void initPaints() {
        progressRect = new RectF();
        backgroundRect = new RectF();
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.parseColor("#ffffff"));
        backgroundPaint.setStyle(Paint.Style.FILL);
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(Color.parseColor("#ff0000"));
        progressPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 恢复初始状态
     */
    public void reset() {
        // Degree 0 puts the bar's right edge back on its left edge, so the bar is drawn empty.
        setDegree(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background radius is half the height, which rounds its ends fully. The bar is half
        // the height tall, so a quarter-height radius rounds its ends fully too. For a height of
        // 40, the bar is 20 tall with a radius of 10.
        canvas.drawRoundRect(backgroundRect, this.getHeight()/2, this.getHeight()/2,backgroundPaint);
        canvas.drawRoundRect(progressRect, this.getHeight()/4, this.getHeight()/4,progressPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The guard means later size changes keep the first layout's rectangles and shader.
        if (!laidOut) {
            laidOut = true;
            final int width = this.getWidth();
            final int height = this.getHeight();
            backgroundRect.right  = width;
            backgroundRect.bottom = height;
            // Integer division: a view 300 wide and 40 tall gives a margin of 10 and a maxWidth of
            // 280, and the bar spans y 10 to 30 starting at x 10.
            final int margin = height/2/2;
            maxWidth = width - margin*2;
            progressRect.left   = margin;
            progressRect.top    = margin;
            progressRect.right  = margin;
            progressRect.bottom = height - margin;

            // The gradient runs diagonally from the origin to half the width and the full height.
            // MIRROR reflects it across the rest of the bar.
            LinearGradient linearGradient = new LinearGradient(0 , 0, width/2 , height ,gradientColors, gradientPositions, Shader.TileMode.MIRROR);
            progressPaint.setShader(linearGradient);
        }
    }


    /**
     * Degree is a percentage of maxWidth: 50 with a maxWidth of 280 gives 140 px. Anything over
     * 100 is capped at maxWidth. postInvalidate lets this be called from a thread other than the
     * UI thread.
     */
    public void setDegree(float degree) {
        float width = degree/100 * maxWidth;
        if(width > maxWidth){
            width = maxWidth;
        }
        progressRect.right = progressRect.left + width;
        postInvalidate();
    }


    public MergeProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public MergeProcessView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }
}
