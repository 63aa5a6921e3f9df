package com.meltavex.mobile.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.meltavex.mobile.android.R;

/**
 * 环形进度：底圈 + 按progress/max画的弧(fill为true时画扇形)
 */
public class RoteProgressBar extends View {

    private final Paint bottomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint roundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress = 0;
    private boolean fill = false;
    private boolean showBottom = true;
    private float paintWidth;
    private float insideInterval;

    public RoteProgressBar(Context context) {
        this(context, null);
    }

    public RoteProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoteProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        int bottomColor = 0x33ffffff;
        int roundColor = 0xffffffff;
        paintWidth = 3 * density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoteProgressBar);
            bottomColor = a.getColor(R.styleable.RoteProgressBar_bottom_paint_color, bottomColor);
            roundColor = a.getColor(R.styleable.RoteProgressBar_round_paint_color, roundColor);
            fill = a.getBoolean(R.styleable.RoteProgressBar_fill, fill);
            showBottom = a.getBoolean(R.styleable.RoteProgressBar_show_bottom, showBottom);
            max = a.getInt(R.styleable.RoteProgressBar_max, max);
            paintWidth = a.getDimension(R.styleable.RoteProgressBar_paint_width, paintWidth);
            insideInterval = a.getDimension(R.styleable.RoteProgressBar_inside_interval, 0);
            a.recycle();
        }
        bottomPaint.setColor(bottomColor);
        bottomPaint.setStyle(Paint.Style.STROKE);
        bottomPaint.setStrokeWidth(paintWidth);
        roundPaint.setColor(roundColor);
        roundPaint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
        roundPaint.setStrokeWidth(paintWidth);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max <= 0 ? 100 : max;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** 超出[0, max]的值按边界处理 */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = paintWidth / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half, top = (getHeight() - size) / 2 + half;
        oval.set(left, top, left + size - paintWidth, top + size - paintWidth);
        if (showBottom) {
            canvas.drawOval(oval, bottomPaint);
        }
        if (fill) {
            oval.inset(paintWidth + insideInterval, paintWidth + insideInterval);
        }
        canvas.drawArc(oval, -90, 360f * progress / max, fill, roundPaint);
    }
}
