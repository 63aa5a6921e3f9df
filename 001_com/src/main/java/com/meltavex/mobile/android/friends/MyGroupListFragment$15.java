/*
 * Touch listener for the progress layout. It returns true for every event, so touches on the
 * layout are consumed rather than passed on.
 */
package com.meltavex.mobile.android.friends;

import android.view.MotionEvent;
import android.view.View;

class MyGroupListFragment$15 implements View.OnTouchListener {
    private MyGroupListFragment outer;

    MyGroupListFragment$15(MyGroupListFragment fragment) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
