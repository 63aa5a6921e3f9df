/*
 * Closes the fans-group panel when a touch on the header lifts; ACTION_UP is the only action that
 * triggers anything.
 */
package com.meltavex.mobile.android.live.fansgroup;

import android.view.MotionEvent;
import android.view.View;

class FansGroupManager$1 implements View.OnTouchListener {
    private FansGroupManager manager;

    FansGroupManager$1(FansGroupManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            manager.closePanel();
        }
        // Returning true for every action keeps the whole gesture in this listener.
        return true;
    }
}
