package com.meltavex.mobile.android.profile;

import android.content.DialogInterface;

/**
 * Button handler that only runs dismissDialog, the same step a dialog cancel triggers.
 */
class ProfileContentFragment$43 implements DialogInterface.OnClickListener {

    private ProfileContentFragment fragment;

    ProfileContentFragment$43(ProfileContentFragment profileContentFragment) {
        this.fragment = profileContentFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.dismissDialog();
    }
}
