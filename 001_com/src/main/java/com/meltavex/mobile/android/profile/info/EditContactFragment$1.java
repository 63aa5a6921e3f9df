/*
 * Handler for a result message aimed at the fragment. It first dismisses progress; what == 0 then
 * hides the keyboard and pops the fragment, and any other value only hides the keyboard.
 */
package com.meltavex.mobile.android.profile.info;

import android.os.Handler;
import android.os.Message;

class EditContactFragment$1 extends Handler {
    private EditContactFragment fragment;
    
    EditContactFragment$1(EditContactFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void handleMessage(Message msg) {
        this.fragment.dismissProgress();
        if (msg.what == 0) {
            this.fragment.hideSoftInput();
            this.fragment.getActivity().popFragment();
        } else {
            this.fragment.hideSoftInput();
            this.fragment.dismissProgress();
        }
    }
}
