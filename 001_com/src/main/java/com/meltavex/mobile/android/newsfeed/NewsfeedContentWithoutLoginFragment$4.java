package com.meltavex.mobile.android.newsfeed;

import android.view.View;

import com.meltavex.mobile.android.loginB.register.ui.InputPhoneFragmentLogB;

/**
 * The header's action: a visitor goes on through the login page, as from the login hint.
 */
class NewsfeedContentWithoutLoginFragment$4 implements View.OnClickListener {
    private NewsfeedContentWithoutLoginFragment fragment;

    NewsfeedContentWithoutLoginFragment$4(NewsfeedContentWithoutLoginFragment newsfeedContentWithoutLoginFragment) {
        this.fragment = newsfeedContentWithoutLoginFragment;
    }

    public void onClick(View view) {
        InputPhoneFragmentLogB.startVisitorMode(this.fragment.getActivity(), 2, true);
    }
}
