package com.meltavex.mobile.android.ui.friends;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Touching the friend list hides the soft keyboard; the list still gets the touch.
 */
public class FriendsTouchListener implements View.OnTouchListener {

    private final FriendsAdapter adapter;

    public FriendsTouchListener(FriendsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            InputMethodManager imm = (InputMethodManager) FriendsAdapter.getContext(adapter)
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        return false;
    }
}
