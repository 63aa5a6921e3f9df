/*
 * Routes the choice from the menu an owner viewer gets on an admin row: entry 0 dismisses the
 * admin, 1 opens the ownership transfer dialog, 2 opens the delete confirmation, and any other
 * position does nothing.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import android.view.View;
import android.widget.AdapterView;

class LbsGroupMembersFragment$DismissAdminListener implements AdapterView.OnItemClickListener {
    private LbsGroupMembersFragment fragment;
    private int index;

    public LbsGroupMembersFragment$DismissAdminListener(LbsGroupMembersFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        if (i == 0) {
            fragment.removeAdmin();
        } else if (i == 1) {
            fragment.showTransferDialog();
        } else if (i == 2) {
            fragment.showDeleteMemberDialog(index);
        }
    }

}
