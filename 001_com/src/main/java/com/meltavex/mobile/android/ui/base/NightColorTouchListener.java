package com.meltavex.mobile.android.ui.base;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of the tinted night-mode overlay. The overlay covers the whole window, so it
 * returns false and touches reach the views beneath.
 */
class NightColorTouchListener implements View.OnTouchListener {
    private BaseActivity activity;

    NightColorTouchListener(BaseActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
