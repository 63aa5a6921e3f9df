/*
 * Item listener of the options dialog the owner sees for a member while fewer than 4 admins exist.
 * It acts on selectedUserId and selectedUserName, which were set before the dialog opened.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;

class LbsGroupMembersFragment$SetManager implements AdapterView.OnItemClickListener {
    private LbsGroupMembersFragment fragment;
    private int index;

    public LbsGroupMembersFragment$SetManager(LbsGroupMembersFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 makes the member an admin after the connectivity check, and
        // LbsGroupMembersFragment$11 handles the reply. Position 1 opens the ownership-transfer
        // confirmation for selectedUserName. Position 2 opens the delete confirmation. Other
        // positions do nothing.
        if (position == 0) {
            if (!fragment.checkNetworkError()) {
                ServiceProvider.addGroupAdmin(new LbsGroupMembersFragment$11(fragment),
                        fragment.groupId, Long.toString(fragment.selectedUserId));
            }
        } else if (position == 1) {
            // This confirmation closes on an outside touch. Its only button runs
            // LbsGroupMembersFragment$2, which shows the progress dialog and sends the transfer.
            new RenrenConceptDialog.Builder(fragment.activity)
                    .setMessage(fragment.getResources().getString(R.string.group_owner_transfer_confirm, fragment.selectedUserName))
                    .setPositiveButton(R.string.known_tips, new LbsGroupMembersFragment$2(fragment))
                    .setCanceledOnTouchOutside(true)
                    .create(R.style.Theme_Light_Dialog).show();
        } else if (position == 2) {
            // LbsGroupMembersFragment$13 runs only from the positive button; the negative button
            // just closes the dialog.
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
