/*
 * Consumes every touch by returning true, so touches on the progress layout it is set on never
 * reach the views below it.
 */
package com.meltavex.mobile.android.wxapi;

import android.view.MotionEvent;
import android.view.View;

class CommonDialogForShare$1 implements View.OnTouchListener {
    private CommonDialogForShare dialog;

    CommonDialogForShare$1(CommonDialogForShare share) {
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
