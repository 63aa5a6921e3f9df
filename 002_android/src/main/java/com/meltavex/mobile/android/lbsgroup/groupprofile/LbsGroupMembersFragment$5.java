/*
 * Opens another copy of this screen in manage mode for the same group, passing on the current
 * userType.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

class LbsGroupMembersFragment$5 implements View.OnClickListener {
    private LbsGroupMembersFragment fragment;

    LbsGroupMembersFragment$5(LbsGroupMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LbsGroupMembersFragment.launch(fragment.getBaseActivity(), fragment.groupId, fragment.userType, true);
    }
}
