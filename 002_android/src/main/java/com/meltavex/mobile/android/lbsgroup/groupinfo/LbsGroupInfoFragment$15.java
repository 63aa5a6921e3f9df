/*
 * Click listener that opens the group owner's profile with UserFragment2.show, using the owner id
 * and name taken from groupInfo.
 */
package com.meltavex.mobile.android.lbsgroup.groupinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.profile.UserFragment2;

class LbsGroupInfoFragment$15 implements View.OnClickListener {
    private LbsGroupInfoFragment ownerFragment;

    LbsGroupInfoFragment$15(LbsGroupInfoFragment lbsGroupInfoFragment) {
        this.ownerFragment = lbsGroupInfoFragment;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens when ownerId is 0 or the owner name is null or empty, because
        // TextUtils.isEmpty covers both of those name cases.
        if (!(this.ownerFragment.groupInfo.ownerId == 0 || TextUtils.isEmpty(this.ownerFragment.groupInfo.groupOwnerName))) {
            Bundle bundle = new Bundle();
            bundle.putLong("uid", this.ownerFragment.groupInfo.ownerId);
            bundle.putString("name", this.ownerFragment.groupInfo.groupOwnerName);
            UserFragment2.show(this.ownerFragment.activity, this.ownerFragment.groupInfo.ownerId, this.ownerFragment.groupInfo.groupOwnerName);
        }
    }
}
