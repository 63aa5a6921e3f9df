/*
 * Turns one touch stroke into a swipe callback for switching photos. Every event first goes to the
 * outside-touch listener, even when gestures are off. When gestures are on and a switch listener
 * is set, the down point is recorded. On up or cancel the stroke is ignored if it is under 50 on
 * both axes. Otherwise it fires in the direction of the axis that is more than twice the other.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meltavex.mobile.android.publisher.photo.stamp.StampEditView;

/**
 * 用于照片编辑时接收手势消息，处理切换图片的手势事件
 * 
 */
public final class PhotoSwitchGestureView extends View {

    private static final String TAG = "PhotoSwitchGestureView";

    // 触发切换所需的最小滑动距离
    private static final int SWITCH_DISTANCE = 50;

    private PhotoSwitchGestureView$OnSwitchGestureListener switchListener;
    private StampEditView.OnOutsideTouchListener outsideTouchListener;
    // 是否接收手势事件
    private boolean gestureEnabled = true;
    /**
     * Set on ACTION_DOWN and read on up or cancel.
     */
    private float downX, downY;

    public PhotoSwitchGestureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PhotoSwitchGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoSwitchGestureView(Context context) {
        super(context);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Called for every event in the stream, including moves, before any gesture checks.
        if (outsideTouchListener != null) {
            outsideTouchListener.onOutsideTouch();
        }

        if (!gestureEnabled) {
            // When disabled or without a listener, the default View handling applies.
            return super.onTouchEvent(event);
        }

        if (switchListener == null) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            downY = event.getY();
            return true;
        case MotionEvent.ACTION_UP:
        // A cancelled stroke is measured the same way as a finished one, so it can still trigger a
        // switch.
        case MotionEvent.ACTION_CANCEL:
            float upX = event.getX();
            float upY = event.getY();
            float deltaX = Math.abs(upX - downX);
            float deltaY = Math.abs(upY - downY);
            // Down (100,100), up (130,140): deltas 30 and 40 are both under 50, so nothing fires.
            if (deltaX < SWITCH_DISTANCE && deltaY < SWITCH_DISTANCE) {
                return true;
            }

            do {
                // Deltas 120 and 50: 120 > 100, so it is horizontal. Deltas 80 and 60: neither
                // axis dominates, so no callback fires.
                if (deltaX > 2 * deltaY) {
                    if (upX > downX) {
                        switchListener.onSwipeRight();
                    } else {
                        switchListener.onSwipeLeft();
                    }
                } else if (deltaY > 2 * deltaX) {
                    if (upY > downY) {
                        switchListener.onSwipeDown();
                    } else {
                        switchListener.onSwipeUp();
                    }
                }
            } while (false);

            return true;
        default:
            // Moves and other actions are consumed as well, so the view keeps receiving the stroke
            // until it ends.
            return true;
        }
    }

    public final void setGestureEnabled(boolean enabled) {
        this.gestureEnabled = enabled;
    }

    public final void setOnSwitchGestureListener(PhotoSwitchGestureView$OnSwitchGestureListener listener) {
        this.switchListener = listener;
    }

    public final void setStampOutsideTouchListener(StampEditView.OnOutsideTouchListener listener) {
        this.outsideTouchListener = listener;
    }
}
