package com.meltavex.mobile.android.profile;

import android.content.DialogInterface;

class ProfileContentFragment$41 implements DialogInterface.OnClickListener {

    private ProfileContentFragment fragment;

    ProfileContentFragment$41(ProfileContentFragment profileContentFragment) {
        this.fragment = profileContentFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // access$1300 runs first, then access$1200, the step that cancel and the other buttons
        // also run.
        this.fragment.removeFriendAction();
        this.fragment.dismissDialog();
    }
}
