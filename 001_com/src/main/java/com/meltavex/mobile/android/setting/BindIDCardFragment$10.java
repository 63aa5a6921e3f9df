/*
 * Back-button click handler for BindIDCardFragment's title bar: it runs the activity's back
 * handling and then hides the soft keyboard.
 */
package com.meltavex.mobile.android.setting;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class BindIDCardFragment$10 implements View.OnClickListener {
    private BindIDCardFragment fragment;

    BindIDCardFragment$10(BindIDCardFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        Activity activity = fragment.getActivity();
        // A detached fragment has no activity, so the click does nothing; otherwise the keyboard
        // is hidden through bankEdit's window token.
        if (activity == null) {
            return;
        }
        activity.onBackPressed();
        fragment.inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        fragment.inputMethodManager.hideSoftInputFromWindow(fragment.bankEdit.getWindowToken(), 0);
    }
}
