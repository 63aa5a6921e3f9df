/*
 * Touch listener for the transparent night-mode overlay; returning false leaves every touch
 * unconsumed for views beneath.
 */
package com.meltavex.mobile.android.ui.base;

import android.view.MotionEvent;
import android.view.View;

class TransparentTouchListener implements View.OnTouchListener {
    private BaseActivity activity;

    TransparentTouchListener(BaseActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
