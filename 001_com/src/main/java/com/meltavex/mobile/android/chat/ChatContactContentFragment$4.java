/*
 * Click listener for the search area that hides the cancel view if it is visible, focuses the
 * search field and toggles the soft keyboard.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ChatContactContentFragment$4 implements View.OnClickListener {
    private ChatContactContentFragment fragment;

    ChatContactContentFragment$4(ChatContactContentFragment chatContactContentFragment) {
        this.fragment = chatContactContentFragment;
    }

    @Override
    public void onClick(View view) {
        if (this.fragment.searchCancelView.getVisibility() == View.VISIBLE) {
            this.fragment.searchCancelView.setVisibility(View.GONE);
        }
        // After focusing, the keyboard is toggled with no show flags and HIDE_NOT_ALWAYS as the
        // hide flag.
        this.fragment.searchEditText.requestFocus();
        ((InputMethodManager) this.fragment.getActivity().getSystemService("input_method")).toggleSoftInput(0, 2);
    }
}
