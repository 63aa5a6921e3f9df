/*
 * Click handler for the manage button on non-owner, non-admin rows in manage mode. It picks an
 * options dialog from the current user's userType and the tapped member's role.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.lbsgroup.model.FreshmanMembersData;
import com.meltavex.mobile.android.utils.Methods;

class LbsGroupMembersFragment$MembersListAdapter$2 implements View.OnClickListener {
    private LbsGroupMembersFragment$MembersListAdapter adapter;
    private int position;

    LbsGroupMembersFragment$MembersListAdapter$2(LbsGroupMembersFragment$MembersListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        boolean show = false;

        // position is the adapter position, so it indexes displayMembers directly, without the
        // header offset that the list's item click subtracts.
        FreshmanMembersData data = adapter.fragment.displayMembers.get(position);

        if (data != null) {
            // The dialogs and requests that follow read selectedUserId and selectedUserName, so
            // these must be set before the dialog is shown.
            adapter.fragment.selectedUserId = data.id;
            adapter.fragment.selectedUserName = data.name;
            // The shared dialogBuilder gets a new item list and listener on each tap. The owner
            // gets the dismiss-admin options for an admin. For other non-owners the owner gets the
            // add-admin options while adminCount is below 4, and only transfer and delete at 4 or
            // more. An admin gets the delete option for rows whose role is neither 1 nor 2.
            if (adapter.fragment.userType == 1) {
                if (data.role == 2) {
                    show = true;
                    adapter.fragment.dialogBuilder.setItems(adapter.fragment.getResources().getStringArray(R.array.group_admin_options_managed_admin),
                            new LbsGroupMembersFragment$DismissAdminListener(adapter.fragment, position));
                } else if (data.role != 1) {
                    if (adapter.fragment.adminCount < 4) {
                        show = true;
                        adapter.fragment.dialogBuilder.setItems(adapter.fragment.getResources()
                                        .getStringArray(R.array.group_admin_options_managed_members),
                                new LbsGroupMembersFragment$SetManager(adapter.fragment, position));
                    } else {
                        show = true;
                        adapter.fragment.dialogBuilder.setItems(adapter.fragment.getResources()
                                        .getStringArray(R.array.group_admin_options_managed_members1),
                                new LbsGroupMembersFragment$TransferAndDeleteListener(adapter.fragment, position));
                    }
                }
            } else if (adapter.fragment.userType == 2) {
                if (data.role != 1 && data.role != 2) {
                    show = true;
                    adapter.fragment.dialogBuilder.setItems(adapter.fragment.getResources()
                                    .getStringArray(R.array.group_admin_options_owner),
                            new LbsGroupMembersFragment$DeleteMemberListener(adapter.fragment, position));
                }
            }

            // Any other pairing, such as an ordinary member tapping, only shows the failure toast.
            if (show) {
                adapter.fragment.dialogBuilder.create(R.style.Theme_Light_Dialog).show();
            } else {
                Methods.showToast(adapter.fragment.activity, R.string.group_owner_delete_member_failed, false);
            }
        }
    }
}
