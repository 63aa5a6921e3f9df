package com.meltavex.mobile.android.video;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 短视频播放页的手势：单击为 onTap(e, 1)，双击为 onTap(e, 2)；
 * 横向快速滑动时向左为 onSlide(1)，向右为 onSlide(2)。
 */
public abstract class GestureListener extends GestureDetector.SimpleOnGestureListener {

    public static final int TAP_SINGLE = 1;
    public static final int TAP_DOUBLE = 2;
    public static final int SLIDE_LEFT = 1;
    public static final int SLIDE_RIGHT = 2;

    private static final int MIN_SLIDE_DISTANCE = 100;
    private static final int MIN_SLIDE_VELOCITY = 200;

    public abstract void onTap(MotionEvent e, int type);

    public abstract void onSlide(int type);

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        onTap(e, TAP_SINGLE);
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        onTap(e, TAP_DOUBLE);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || e2 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        if (Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > MIN_SLIDE_DISTANCE
                && Math.abs(velocityX) > MIN_SLIDE_VELOCITY) {
            onSlide(dx < 0 ? SLIDE_LEFT : SLIDE_RIGHT);
            return true;
        }
        return false;
    }
}
