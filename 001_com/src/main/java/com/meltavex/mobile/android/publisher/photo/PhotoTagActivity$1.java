/*
 * Consumes every touch that lands on the waiting overlay, so the views underneath receive none
 * while it is shown.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.view.MotionEvent;
import android.view.View;

class PhotoTagActivity$1 implements View.OnTouchListener {
    private PhotoTagActivity activity;

    PhotoTagActivity$1(PhotoTagActivity activity) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent arg1) {
        return true;
    }
}
