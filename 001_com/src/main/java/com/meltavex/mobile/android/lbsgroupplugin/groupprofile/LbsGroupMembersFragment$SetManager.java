/*
 * Routes the choice from the menu an owner viewer gets on an ordinary member while fewer than four
 * managers are counted: 0 promotes the member to admin, 1 opens the ownership transfer dialog, 2
 * opens the delete confirmation, and other positions do nothing.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import android.view.View;
import android.widget.AdapterView;

class LbsGroupMembersFragment$SetManager implements AdapterView.OnItemClickListener {
    private LbsGroupMembersFragment fragment;
    private int index;

    public LbsGroupMembersFragment$SetManager(LbsGroupMembersFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            fragment.addAdmin();
        } else if (position == 1) {
            fragment.showTransferDialog();
        } else if (position == 2) {
            fragment.showDeleteMemberDialog(index);
        }
    }

}
