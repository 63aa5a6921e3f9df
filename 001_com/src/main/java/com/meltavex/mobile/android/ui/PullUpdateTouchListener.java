package com.meltavex.mobile.android.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Tracks the pull-down gesture of a pull-to-update list. The state is static because only one
 * list takes touches at a time; the desktop clears it whenever the side flipper opens or closes,
 * so a drag cut off by the flipper does not carry over into the next touch.
 */
public class PullUpdateTouchListener implements View.OnTouchListener {
    static float downY;
    static boolean tracking;
    static boolean pulling;

    public static void reset() {
        downY = 0f;
        tracking = false;
        pulling = false;
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                tracking = true;
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!tracking) {
                    downY = event.getY();
                    tracking = true;
                }
                pulling = event.getY() > downY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                reset();
                break;
        }
        return false;
    }
}
