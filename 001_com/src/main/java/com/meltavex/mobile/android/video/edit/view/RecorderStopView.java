package com.meltavex.mobile.android.video.edit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 录制中的“停止”按钮图形：白色圆环中间一个红色圆角方块
 */
public class RecorderStopView extends View {

    private static final int DEFAULT_SIZE_DP = 70;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint squarePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF squareRect = new RectF();

    public RecorderStopView(Context context) {
        this(context, null);
    }

    public RecorderStopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStrokeWidth(4 * density);
        squarePaint.setStyle(Paint.Style.FILL);
        squarePaint.setColor(Color.parseColor("#ff4d4d"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - ringPaint.getStrokeWidth();
        canvas.drawCircle(cx, cy, radius, ringPaint);
        float half = radius * 0.4f;
        squareRect.set(cx - half, cy - half, cx + half, cy + half);
        float corner = half * 0.25f;
        canvas.drawRoundRect(squareRect, corner, corner, squarePaint);
    }
}
