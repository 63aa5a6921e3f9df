/*
 * Dismisses the first-run guide image of WatermaskActivity: when the finger lifts or the gesture
 * is cancelled, it hides guideView and calls layout.layoutPointer on the activity.
 */
package com.meltavex.mobile.android.ui.effect;

import android.view.MotionEvent;
import android.view.View;

class GuideTouchListener implements View.OnTouchListener {
    private WatermaskActivity activity;
    GuideTouchListener(WatermaskActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_POINTER_UP:
            activity.guideView.setVisibility(View.GONE);
            activity.layout.layoutPointer();
            break;

        case MotionEvent.ACTION_MOVE:
            break;

        default:
            break;
        }
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming here so the release arrives.
        return true;
    }
}
