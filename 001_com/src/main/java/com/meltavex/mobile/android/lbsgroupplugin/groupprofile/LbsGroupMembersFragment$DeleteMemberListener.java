/*
 * Item-click handler for the dialog an admin viewer gets on an ordinary member row: any choice
 * opens the delete confirmation, whichever entry was tapped.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import android.view.View;
import android.widget.AdapterView;

class LbsGroupMembersFragment$DeleteMemberListener implements AdapterView.OnItemClickListener {
    private LbsGroupMembersFragment fragment;
    private int index;

    public LbsGroupMembersFragment$DeleteMemberListener(LbsGroupMembersFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.showDeleteMemberDialog(index);
    }

}
