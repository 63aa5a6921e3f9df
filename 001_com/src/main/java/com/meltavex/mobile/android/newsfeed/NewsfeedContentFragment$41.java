/*
 * Click handler that opens the phone-input login screen from the fragment's activity, with the
 * fixed arguments 1, 0 and 1 and the source tag "desktop".
 */
package com.meltavex.mobile.android.newsfeed;

import android.view.View;

import com.meltavex.mobile.android.loginB.register.ui.InputPhoneFragmentLogB;

class NewsfeedContentFragment$41 implements View.OnClickListener {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$41(NewsfeedContentFragment newsfeedContentFragment) {
        this.fragment = newsfeedContentFragment;
    }

    @Override
    public void onClick(View view) {
        InputPhoneFragmentLogB.show(this.fragment.activity, 1, 0, 1, "desktop");
    }
}
