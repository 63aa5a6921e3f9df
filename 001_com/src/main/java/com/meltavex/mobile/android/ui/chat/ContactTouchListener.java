package com.meltavex.mobile.android.ui.chat;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Touching the contact list hides the keyboard of the search field; the list still gets the touch.
 */
public class ContactTouchListener implements View.OnTouchListener {

    private final ChatContactAdapter adapter;
    private final View searchText;

    public ContactTouchListener(ChatContactAdapter adapter, View searchText) {
        this.adapter = adapter;
        this.searchText = searchText;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && searchText != null) {
            InputMethodManager imm = (InputMethodManager) ChatContactAdapter.getContext(adapter)
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
            }
        }
        return false;
    }
}
