package com.meltavex.mobile.android.ui.emotion.privacyimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 涂鸦画布：按下、移动、抬起画出一笔（触摸由页面转交 handleTouch），可以换颜色、撤销最后一笔
 */
public class CanvasView extends View {

    private final List<Stroke> strokes = new ArrayList<Stroke>();
    private Stroke currentStroke;
    private int currentColor = Color.RED;
    private float lastX;
    private float lastY;

    public CanvasView(Context context) {
        super(context);
    }

    public CanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CanvasView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setColor(int color) {
        currentColor = color;
    }

    public int getCurrentColor() {
        return currentColor;
    }

    /** 进入画笔模式前：结束未完成的一笔，显示画布 */
    public void preparePaint() {
        if (currentStroke != null) {
            currentStroke.finished = true;
            currentStroke = null;
        }
        setVisibility(View.VISIBLE);
    }

    /**
     * 撤销最后一笔，返回这一笔的颜色；没有可撤销的为 -1
     */
    public int undo() {
        if (strokes.isEmpty()) {
            return -1;
        }
        Stroke removed = strokes.remove(strokes.size() - 1);
        if (removed == currentStroke) {
            currentStroke = null;
        }
        invalidate();
        return removed.paint.getColor();
    }

    public void handleTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            currentStroke = new Stroke(currentColor);
            currentStroke.path.moveTo(x, y);
            currentStroke.startIndex = strokes.size();
            strokes.add(currentStroke);
            lastX = x;
            lastY = y;
            break;
        case MotionEvent.ACTION_MOVE:
            if (currentStroke != null) {
                currentStroke.path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (currentStroke != null) {
                currentStroke.path.lineTo(x, y);
                currentStroke.finished = true;
                currentStroke.endIndex = strokes.size() - 1;
                currentStroke = null;
            }
            break;
        default:
            break;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Stroke stroke : strokes) {
            stroke.draw(canvas);
        }
    }
}
