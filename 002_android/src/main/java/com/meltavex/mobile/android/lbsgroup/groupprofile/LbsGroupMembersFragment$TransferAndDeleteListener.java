/*
 * Item listener of the options dialog the owner sees for a member once 4 or more admins exist. The
 * add-admin entry is absent here, so each action sits one position lower than in
 * LbsGroupMembersFragment$SetManager.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;

class LbsGroupMembersFragment$TransferAndDeleteListener implements AdapterView.OnItemClickListener {
    private LbsGroupMembersFragment fragment;
    private int index;

    public LbsGroupMembersFragment$TransferAndDeleteListener(LbsGroupMembersFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 confirms moving ownership to selectedUserName, and LbsGroupMembersFragment$2
        // sends the transfer. Position 1 confirms deletion through LbsGroupMembersFragment$13.
        // Other positions do nothing.
        if (position == 0) {
            new RenrenConceptDialog.Builder(fragment.activity)
                    .setMessage(fragment.getResources().getString(R.string.group_owner_transfer_confirm, fragment.selectedUserName))
                    .setPositiveButton(R.string.known_tips, new LbsGroupMembersFragment$2(fragment))
                    .setCanceledOnTouchOutside(true)
                    .create(R.style.Theme_Light_Dialog).show();
        } else if (position == 1) {
            LbsGroupMembersFragment$13 deleteMemberListener
                    = new LbsGroupMembersFragment$13(fragment, index);
            new RenrenConceptDialog.Builder(fragment.getBaseActivity())
                    .setMessage(R.string.group_owner_delete_member_prompt)
                    .setPositiveButton(R.string.group_owner_delete_member, deleteMemberListener)
                    .setNegativeButton(R.string.group_owner_cancel_delete_prompt, null)
                    .create(R.style.Theme_Light_Dialog)
                    .show();
        }
    }
}
