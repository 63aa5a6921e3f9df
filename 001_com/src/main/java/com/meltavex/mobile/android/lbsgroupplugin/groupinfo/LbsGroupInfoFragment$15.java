/*
 * Click listener that opens the group owner's profile page, using the owner id and name held in
 * groupInfo.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.profile.UserFragment2;

class LbsGroupInfoFragment$15 implements View.OnClickListener {
    private LbsGroupInfoFragment fragment;

    LbsGroupInfoFragment$15(LbsGroupInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The profile opens only when the owner id is non-zero and the owner name is non-empty; if
        // either is missing, the click does nothing.
        if (this.fragment.groupInfo.ownerId != 0L && !TextUtils.isEmpty(this.fragment.groupInfo.groupOwnerName)) {
            Bundle args = new Bundle();
            args.putLong("uid", this.fragment.groupInfo.ownerId);
            args.putString("name", this.fragment.groupInfo.groupOwnerName);
            UserFragment2.openProfile(this.fragment.activity, this.fragment.groupInfo.ownerId, this.fragment.groupInfo.groupOwnerName);
        }

    }
}
