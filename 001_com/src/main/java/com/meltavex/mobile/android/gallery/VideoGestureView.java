/*
 * Turns raw touch events into callbacks: each move reports the vertical step since the previous
 * event. A release within 50 px of the start on both axes is a tap, and every release or cancel
 * ends with onGestureEnd. The stamp outside-touch listener, when set, is told of every event
 * first. With gestures disabled or no listener, events go to default View handling; otherwise all
 * are consumed. The second setter wraps the simpler OnPanelGestureListener in
 * SwitchGestureAdapter.
 */
package com.meltavex.mobile.android.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meltavex.mobile.android.publisher.photo.stamp.StampEditView;

public final class VideoGestureView extends View {
    private static final int SWIPE_THRESHOLD = 50;
    private static final String TAG = "PhotoSwitchGestureView";
    private MotionEvent lastEvent;
    private boolean gestureEnabled = true;
    private float startX;
    private float startY;
    private float lastX;
    private float lastY;
    private StampEditView.OnOutsideTouchListener stampOutsideTouchListener;
    private VideoGestureView$OnSwitchGestureListener switchGestureListener;

    public VideoGestureView(Context context) {
        super(context);
    }

    public VideoGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoGestureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // This runs before the enabled check, so stamp editing sees touches even while gestures
        // are off.
        if (this.stampOutsideTouchListener != null) {
            this.stampOutsideTouchListener.onOutsideTouch();
        }
        if (!this.gestureEnabled || this.switchGestureListener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.startX = event.getX();
                this.startY = event.getY();
                // lastY is reset to the touch-down point, so the first move's step is measured
                // from there.
                this.lastY = this.startY;
                this.lastEvent = event;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float x = event.getX();
                float y = event.getY();
                float xdist = Math.abs(x - this.startX);
                float ydist = Math.abs(y - this.startY);
                // Down at (100,100) and up at (120,110) gives distances 20 and 10, which is a tap.
                // Up at (130,170) gives 30 and 70, which is not a tap, and 70 > 60 counts as
                // vertical. A cancel goes through the same test, so a short cancelled touch also
                // reports a tap.
                if (xdist >= 50.0f || ydist >= 50.0f) {
                    // the swipe direction is computed but not dispatched to the listener
                    if (xdist > ydist * 2.0f) {
                        int horizontalDirection = x > this.startX ? 1 : x == this.startX ? 0 : -1;
                    } else if (ydist > xdist * 2.0f) {
                        int verticalDirection = y > this.startY ? 1 : y == this.startY ? 0 : -1;
                    }
                } else {
                    this.switchGestureListener.onTap();
                }
                this.switchGestureListener.onGestureEnd();
                break;
            case MotionEvent.ACTION_MOVE:
                // The step is positive when the finger moves up: with lastY 300 and y 280 the step
                // is 20.
                this.switchGestureListener.onScroll(this.lastY - event.getY());
                event.getX();
                this.lastY = event.getY();
                break;
            default:
                break;
        }
        // Returning true claims the rest of the gesture for this view.
        return true;
    }

    /**
     * Disabling mid-gesture sends the remaining events to default handling, so that gesture gets
     * no onGestureEnd.
     */
    public final void setGestureEnabled(boolean enabled) {
        this.gestureEnabled = enabled;
    }

    public final void setOnSwitchGestureListener(VideoGestureView$OnSwitchGestureListener listener) {
        this.switchGestureListener = listener;
    }

    /**
     * Short form: onSwitchGestureEvent gets -1 for a tap and the scroll distance's sign otherwise
     * (1 when the finger moved up, 0 when it moved down); onGestureFinishedEvent follows every
     * gesture with the last of these values.
     */
    public interface OnPanelGestureListener {
        void onSwitchGestureEvent(int index);

        void onGestureFinishedEvent(int index);
    }

    public final void setOnSwitchGestureListener(OnPanelGestureListener listener) {
        setOnSwitchGestureListener(listener == null ? null : new SwitchGestureAdapter(listener));
    }

    /**
     * Reports an index only when it changes. For example, steps 5, 3, -2 and -4 produce events 1
     * then 0, and the gesture end then reports 0. last returns to -1 between gestures.
     */
    private static final class SwitchGestureAdapter implements VideoGestureView$OnSwitchGestureListener {
        private final OnPanelGestureListener listener;
        private int last = -1;

        SwitchGestureAdapter(OnPanelGestureListener listener) {
            this.listener = listener;
        }

        @Override
        public void onGestureEnd() {
            listener.onGestureFinishedEvent(last);
            last = -1;
        }

        @Override
        public void onScroll(float deltaY) {
            // A step of exactly 0 maps to 0, the same as a downward move.
            int index = deltaY > 0 ? 1 : 0;
            if (index != last) {
                last = index;
                listener.onSwitchGestureEvent(index);
            }
        }

        @Override
        public void onSwipeDown() {
            // Up and down swipes reuse the scroll mapping with fixed values; left and right do
            // nothing.
            onScroll(-1f);
        }

        @Override
        public void onSwipeLeft() {
        }

        @Override
        public void onSwipeRight() {
        }

        @Override
        public void onSwipeUp() {
            onScroll(1f);
        }

        @Override
        public void onTap() {
            // Resetting last means the gesture end that follows a tap reports -1.
            last = -1;
            listener.onSwitchGestureEvent(-1);
        }
    }

    /**
     * Passing null stops the outside-touch notifications.
     */
    public final void setStampOutsideTouchListener(StampEditView.OnOutsideTouchListener listener) {
        this.stampOutsideTouchListener = listener;
    }
}
