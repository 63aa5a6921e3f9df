package com.meltavex.mobile.android.profile;

import android.content.DialogInterface;

class ProfileContentFragment$44 implements DialogInterface.OnClickListener {

    private ProfileContentFragment fragment;

    ProfileContentFragment$44(ProfileContentFragment profileContentFragment) {
        this.fragment = profileContentFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // quitFans runs first, then dismissDialog, the step that cancel and the other buttons
        // also run.
        this.fragment.quitFans();
        this.fragment.dismissDialog();
    }
}
