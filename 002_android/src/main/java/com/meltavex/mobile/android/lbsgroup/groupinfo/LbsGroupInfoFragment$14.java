/*
 * Click listener that opens the group members screen through LbsGroupMembersFragmentProxy.show,
 * passing the fragment's activity, groupInfo and pageSize. These are read at click time, so the
 * latest load or action result is passed.
 */
package com.meltavex.mobile.android.lbsgroup.groupinfo;

import android.view.View;

import com.meltavex.mobile.android.lbsgroup.groupprofile.LbsGroupMembersFragmentProxy;

class LbsGroupInfoFragment$14 implements View.OnClickListener {
    private LbsGroupInfoFragment ownerFragment;

    LbsGroupInfoFragment$14(LbsGroupInfoFragment lbsGroupInfoFragment) {
        this.ownerFragment = lbsGroupInfoFragment;
    }

    @Override
    public void onClick(View view) {
        // pageSize holds groupInfo.userType after a successful load, or 3 after a successful
        // group action.
        LbsGroupMembersFragmentProxy.show(this.ownerFragment.activity, this.ownerFragment.groupInfo, this.ownerFragment.pageSize);
    }
}
