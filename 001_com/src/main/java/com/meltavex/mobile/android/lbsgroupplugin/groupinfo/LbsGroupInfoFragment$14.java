/*
 * Click listener that opens the member list for the fragment's current group, passing the
 * fragment's lastLoadType along with the group info.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import android.view.View;

import com.meltavex.mobile.android.lbsgroup.groupprofile.LbsGroupMembersFragmentProxy;

class LbsGroupInfoFragment$14 implements View.OnClickListener {
    private LbsGroupInfoFragment fragment;

    LbsGroupInfoFragment$14(LbsGroupInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        LbsGroupMembersFragmentProxy.startMembers(this.fragment.activity, this.fragment.groupInfo, this.fragment.lastLoadType);
    }
}
