package com.meltavex.mobile.android.profile;

import android.content.DialogInterface;

/**
 * Dialog cancel listener; cancelling runs hideLoadingDialog, the same step the back key triggers in $56.
 */
class ProfileContentFragment$55 implements DialogInterface.OnCancelListener {

    private ProfileContentFragment fragment;

    ProfileContentFragment$55(ProfileContentFragment profileContentFragment) {
        this.fragment = profileContentFragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.fragment.hideLoadingDialog();
    }
}
