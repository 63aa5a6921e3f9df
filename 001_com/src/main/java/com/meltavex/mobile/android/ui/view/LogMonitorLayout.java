/*
 * A FrameLayout that lets its host drag it. A press outside the padded content area, or anywhere
 * when onlyEdgeMove is false, starts a drag. Each later move reports the raw screen delta since
 * the previous event to an OnLogMoniMoveListener. While a drag is active, every event is consumed
 * here and never reaches the children, so the scrolling log and buttons inside only react to
 * touches that began on the content. LogMonitorView moves its overlay window by these deltas.
 */
package com.meltavex.mobile.android.ui.view;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class LogMonitorLayout extends FrameLayout {

    /**
     * Raw screen coordinates are used because the window itself moves; view-relative coordinates
     * would shift along with every move.
     */
    private float lastRawX;
    private float lastRawY;
    /**
     * True confines drag starts to the padding band; false lets a drag start anywhere.
     */
    private boolean onlyEdgeMove = true;
    private OnLogMoniMoveListener moveListener;
    private boolean dragging = false;

    public LogMonitorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 检查是不是点击到了日志内容
     *
     * @param x 相对于 ViewGroup 的坐标
     * @param y 相对于 ViewGroup 的坐标
     * @return 是否点击在日志内容之外
     */
    private boolean isTouchOutsideContent(float x, float y) {
        if (!onlyEdgeMove) {
            return true;
        }
        // The rectangle spans the area inside the padding. For example, width 300 with padding 20
        // covers x 20 to 280, so a press at x=10 falls in the band and starts a drag.
        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getWidth() - getPaddingRight();
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getHeight() - getPaddingBottom();
        RectF contentRect = new RectF(paddingLeft, paddingTop, paddingRight, paddingBottom);
        return !contentRect.contains(x, y);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float rawX = ev.getRawX();
        float rawY = ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Whether this gesture drags is decided once, on ACTION_DOWN, from view-relative
                // coordinates.
                dragging = isTouchOutsideContent(ev.getX(), ev.getY());
                if (dragging) {
                    lastRawX = rawX;
                    lastRawY = rawY;
                }
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Example: rawX going from 100 to 112.7 reports dx 12. Because lastRawX takes
                    // the full 112.7, the dropped fraction is not carried into the next delta.
                    float dx = rawX - lastRawX;
                    float dy = rawY - lastRawY;
                    if (moveListener != null) {
                        moveListener.onMove((int) dx, (int) dy);
                    }
                    lastRawX = rawX;
                    lastRawY = rawY;
                }
                break;
        }
        // UP and CANCEL clear dragging above, so those events fall through to the children, while
        // DOWN and MOVE of a drag are consumed.
        if (dragging) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public LogMonitorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LogMonitorLayout(Context context) {
        super(context);
    }

    public void setOnlyEdgeMove(boolean onlyEdgeMove) {
        this.onlyEdgeMove = onlyEdgeMove;
    }

    public void setOnLogMoniMoveListener(OnLogMoniMoveListener listener) {
        moveListener = listener;
    }

    /**
     * Receives whole-pixel deltas in screen coordinates, one call per ACTION_MOVE during a drag.
     */
    public interface OnLogMoniMoveListener {
        void onMove(int dx, int dy);
    }
}
