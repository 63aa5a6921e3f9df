/*
 * Click handler for the fragment's login hint view; each click calls
 * InputPhoneFragmentLogB.startVisitorMode with the fragment's current activity and the fixed
 * arguments 2 and true.
 */
package com.meltavex.mobile.android.newsfeed;

import android.view.View;

import com.meltavex.mobile.android.loginB.register.ui.InputPhoneFragmentLogB;

class LoginHintClickListener implements View.OnClickListener {
    private NewsfeedContentWithoutLoginFragment fragment;

    LoginHintClickListener(NewsfeedContentWithoutLoginFragment newsfeedContentWithoutLoginFragment) {
        this.fragment = newsfeedContentWithoutLoginFragment;
    }

    public void onClick(View view) {
        InputPhoneFragmentLogB.startVisitorMode(this.fragment.getActivity(), 2, true);
    }
}
