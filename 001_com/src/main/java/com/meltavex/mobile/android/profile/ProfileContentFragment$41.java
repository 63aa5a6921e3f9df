package com.meltavex.mobile.android.profile;

import android.content.DialogInterface;

class ProfileContentFragment$41 implements DialogInterface.OnClickListener {

    private ProfileContentFragment fragment;

    ProfileContentFragment$41(ProfileContentFragment profileContentFragment) {
        this.fragment = profileContentFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // removeFriendAction runs first, then dismissDialog, the step that cancel and the other buttons
        // also run.
        this.fragment.removeFriendAction();
        this.fragment.dismissDialog();
    }
}
