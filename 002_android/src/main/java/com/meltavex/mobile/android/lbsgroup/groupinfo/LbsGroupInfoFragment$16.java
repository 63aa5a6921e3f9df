/*
 * Click listener that opens SignatureFullScreenActivity with an id of 0 and the current text of
 * the fragment's editButton, so the full-screen view shows that button's text.
 */
package com.meltavex.mobile.android.lbsgroup.groupinfo;

import android.view.View;

import com.meltavex.mobile.android.profile.SignatureFullScreenActivity;

class LbsGroupInfoFragment$16 implements View.OnClickListener {
    private LbsGroupInfoFragment ownerFragment;

    LbsGroupInfoFragment$16(LbsGroupInfoFragment lbsGroupInfoFragment) {
        this.ownerFragment = lbsGroupInfoFragment;
    }

    @Override
    public void onClick(View view) {
        SignatureFullScreenActivity.show(this.ownerFragment.activity, new Long(0), this.ownerFragment.editButton.getText().toString());
    }
}
