package com.meltavex.mobile.android.profile;

import android.content.DialogInterface;

/**
 * Dialog cancel listener; cancelling runs dismissDialog on the fragment, the same as the click
 * handlers.
 */
class ProfileContentFragment$39 implements DialogInterface.OnCancelListener {

    private ProfileContentFragment fragment;

    ProfileContentFragment$39(ProfileContentFragment profileContentFragment) {
        this.fragment = profileContentFragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.fragment.dismissDialog();
    }
}
