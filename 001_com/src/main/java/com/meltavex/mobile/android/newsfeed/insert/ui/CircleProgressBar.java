/*
 * Circular progress view: onDraw paints a gray ring, a white arc sweeping clockwise from the top
 * by progress / max, and a percent label. Callers set max first; setProgress redraws, setMax does
 * not.
 */
package com.meltavex.mobile.android.newsfeed.insert.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.meltavex.mobile.android.utils.DisplayUtil;

public class CircleProgressBar extends View {
    private int max;

    private int progress;

    private Paint paint = new Paint();

    private RectF arcRect = new RectF();
    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // 画圆框
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.STROKE);
        // Geometry is fixed in dp: a ring centered at (25dp, 25dp) with radius 23dp, so the view
        // is expected to be about 50dp square.
        canvas.drawCircle(DisplayUtil.dpToPx(25f), DisplayUtil.dpToPx(25f), DisplayUtil.dpToPx(23f), paint);
        // 画进度条
        paint.setColor(Color.WHITE);

        arcRect.set(DisplayUtil.dpToPx(2f), DisplayUtil.dpToPx(1f), DisplayUtil.dpToPx(48f), DisplayUtil.dpToPx(49f));

        // Sweep starts at -90 degrees, 12 o'clock; e.g. progress 37 and max 200 give 37 / 200 *
        // 360 = 66.6 degrees.
        canvas.drawArc(arcRect, -90, (float)progress / max * 360, false, paint);
        paint.reset();
        //画百分比文字
        paint.setStrokeWidth(2);
        paint.setTextSize(20);
        paint.setColor(Color.WHITE);
        if (progress <= max) {
            // Integer percent, truncated: 37 * 100 / 200 = 18 shows "18%"; max must be positive.
            // The label is skipped once progress exceeds max.
            canvas.drawText( progress * 100  / max + "%", DisplayUtil.dpToPx(15f), DisplayUtil.dpToPx(30f), paint);
        }
    }

    public void setMax(int maxC) {
        max = maxC;
    }

    public void setProgress(int progressC) {
        progress = progressC;
        invalidate();
    }
}
