/*
 * Item listener of the options dialog the owner sees for an admin, acting on the item's position.
 * It relies on selectedUserId and selectedUserName, which the manage-button handler set before the
 * dialog opened.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;

class LbsGroupMembersFragment$DismissAdminListener implements AdapterView.OnItemClickListener {
    private LbsGroupMembersFragment fragment;
    private int index;

    public LbsGroupMembersFragment$DismissAdminListener(LbsGroupMembersFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 removes the admin after the connectivity check, and
        // LbsGroupMembersFragment$12 handles the reply. Position 1 asks to confirm moving
        // ownership to selectedUserName. Position 2 asks to confirm deleting the member. Other
        // positions do nothing.
        if (position == 0) {
            if (!fragment.checkNetworkError()) {
                ServiceProvider.removeGroupAdmin(new LbsGroupMembersFragment$12(fragment),
                        fragment.groupId, Long.toString(fragment.selectedUserId));
            }
        } else if (position == 1) {
            // This confirmation closes on an outside touch. Its only button runs
            // LbsGroupMembersFragment$2, which sends the transfer.
            new RenrenConceptDialog.Builder(fragment.activity)
                    .setMessage(fragment.getResources().getString(R.string.group_owner_transfer_confirm, fragment.selectedUserName))
                    .setPositiveButton(R.string.known_tips, new LbsGroupMembersFragment$2(fragment))
                    .setCanceledOnTouchOutside(true)
                    .create(R.style.Theme_Light_Dialog).show();
        } else if (position == 2) {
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
