package com.meltavex.mobile.android.profile;

import android.content.DialogInterface;

/**
 * Dialog cancel listener; cancelling runs dismissDialog, the same step as the click handlers.
 */
class ProfileContentFragment$42 implements DialogInterface.OnCancelListener {

    private ProfileContentFragment fragment;

    ProfileContentFragment$42(ProfileContentFragment profileContentFragment) {
        this.fragment = profileContentFragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.fragment.dismissDialog();
    }
}
