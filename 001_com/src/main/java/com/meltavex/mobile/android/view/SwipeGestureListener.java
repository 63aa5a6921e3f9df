package com.meltavex.mobile.android.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener of a SwipeableItem: a fast, mostly horizontal fling to the left slides the
 * item left when it is swipeable. Only the fling is claimed, so taps still reach the children.
 */
public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    private static final int MIN_DISTANCE = 120;
    private static final int MAX_OFF_PATH = 250;
    private static final int MIN_VELOCITY = 200;

    private final SwipeableItem item;

    public SwipeGestureListener(SwipeableItem item) {
        this.item = item;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (!item.swipeable || e1 == null || e2 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        if (Math.abs(dy) > MAX_OFF_PATH) {
            return false;
        }
        if (-dx > MIN_DISTANCE && Math.abs(velocityX) > MIN_VELOCITY) {
            item.slideLeftHelper.slideLeft();
            return true;
        }
        return false;
    }
}
