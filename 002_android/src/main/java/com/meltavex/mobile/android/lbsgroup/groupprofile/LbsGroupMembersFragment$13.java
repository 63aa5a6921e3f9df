/*
 * Positive button of the delete-member confirmation. It checks connectivity, then asks the server
 * to remove the member whose id was stored in selectedUserId when the manage button was tapped.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

import com.meltavex.mobile.android.service.ServiceProvider;

class LbsGroupMembersFragment$13 implements View.OnClickListener {
    private LbsGroupMembersFragment fragment;
    private int memberIndex;

    LbsGroupMembersFragment$13(LbsGroupMembersFragment fragment, int index) {
        this.fragment = fragment;
        memberIndex = index;
    }

    @Override
    public void onClick(View view) {
        // When online, checkNetworkError leaves the progress bar up, and
        // LbsGroupMembersFragment$14 dismisses it.
        if (fragment.checkNetworkError()) return;
        ServiceProvider.deleteGroupMember(new LbsGroupMembersFragment$14(fragment),
                fragment.groupId, Long.toString(fragment.selectedUserId), false);
    }
}
