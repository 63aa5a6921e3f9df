package com.meltavex.mobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A layout that reports horizontal swipes over it: onScrollStart once a drag passes the touch
 * slop sideways, then onScrollLeftOrRightChanged with the direction when the finger lifts.
 */
public class SwipeMenuLayout extends FrameLayout {

    public interface OnScrollLeftOrRightChangedListener {
        void onScrollLeftOrRightChanged(boolean isLeft);

        void onScrollStart();
    }

    private OnScrollLeftOrRightChangedListener listener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScrollLeftOrRightChangedListener(OnScrollLeftOrRightChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackSwipe(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackSwipe(ev);
        super.onTouchEvent(ev);
        return true;
    }

    private void trackSwipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A mostly sideways move past the slop starts the swipe, once per gesture.
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    if (listener != null) {
                        listener.onScrollStart();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging && listener != null) {
                    listener.onScrollLeftOrRightChanged(ev.getX() < downX);
                }
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
    }
}
