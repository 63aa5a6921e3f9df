/*
 * Draws a rule-of-thirds guide over the camera view: two horizontal lines at one and two thirds of
 * the height, and two vertical lines at the same fractions of the width, in translucent white.
 */
package com.meltavex.mobile.android.publisher.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CameraGridCover extends View {
    private int gridWidth;
    private int gridHeight;
    private Paint paint = new Paint();

    public CameraGridCover(Context context) {
        this(context, null);
    }

    public CameraGridCover(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraGridCover(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The alpha byte 0x66 makes the white partly transparent. The paint keeps its default
        // stroke width, so the lines draw as hairlines.
        this.paint.setColor(Color.parseColor("#66FFFFFF"));
        this.paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Returns the view height, because the gridHeight term is multiplied by zero. For a view 900
     * pixels tall, the horizontal lines land at 300 and 600.
     */
    private final int contentHeight() {
        return getHeight() + this.gridHeight * 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(0, contentHeight() * 1.0F / 3, getWidth(), contentHeight() * 1.0F / 3, this.paint);
        canvas.drawLine(0, contentHeight() * 2.0F / 3, getWidth(), contentHeight() * 2.0F / 3, this.paint);

        canvas.drawLine(getWidth() * 1.0F / 3, 0, getWidth() * 1.0F / 3, getHeight(), this.paint);
        canvas.drawLine(getWidth() * 2.0F / 3, 0, getWidth() * 2.0F / 3, getHeight(), this.paint);
    }
}
