/*
 * Routes the choice from the owner's menu on an ordinary member once four or more managers are
 * counted: 0 opens the ownership transfer dialog, 1 opens the delete confirmation, and other
 * positions are ignored.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import android.view.View;
import android.widget.AdapterView;

class LbsGroupMembersFragment$TransferAndDeleteListener implements AdapterView.OnItemClickListener {
    private LbsGroupMembersFragment fragment;
    private int index;

    public LbsGroupMembersFragment$TransferAndDeleteListener(LbsGroupMembersFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        if (i == 0) {
            fragment.showTransferDialog();
        } else if (i == 1) {
            fragment.showDeleteMemberDialog(index);
        }

    }

}
