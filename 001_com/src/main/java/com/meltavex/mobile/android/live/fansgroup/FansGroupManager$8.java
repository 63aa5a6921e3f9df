/*
 * Touch listener that calls handleTouchUp when the finger lifts. It returns true for every event,
 * so this view consumes the whole gesture.
 */
package com.meltavex.mobile.android.live.fansgroup;

import android.view.MotionEvent;
import android.view.View;

class FansGroupManager$8 implements View.OnTouchListener {
    private FansGroupManager manager;

    FansGroupManager$8(FansGroupManager fansGroupManager) {
        this.manager = fansGroupManager;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.manager.handleTouchUp();
        }
        return true;
    }
}
