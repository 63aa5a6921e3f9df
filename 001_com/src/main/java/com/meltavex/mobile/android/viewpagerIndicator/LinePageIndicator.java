package com.meltavex.mobile.android.viewpagerIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 标签下方的指示线：在[left, left + width)处画一段线
 */
public class LinePageIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float left = -1;
    private float lineWidth;
    private boolean round = false;

    public LinePageIndicator(Context context) {
        super(context);
        paint.setColor(0xff4652ec);
    }

    public LinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xff4652ec);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setRound(boolean round) {
        this.round = round;
        invalidate();
    }

    /** 位置没变时不重画 */
    public void setIndicator(float left, float width) {
        if (left == this.left && width == this.lineWidth) {
            return;
        }
        this.left = left;
        this.lineWidth = width;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (left < 0 || lineWidth <= 0) {
            return;
        }
        rect.set(left, 0, left + lineWidth, getHeight());
        float r = round ? getHeight() / 2f : 0;
        canvas.drawRoundRect(rect, r, r, paint);
    }
}
