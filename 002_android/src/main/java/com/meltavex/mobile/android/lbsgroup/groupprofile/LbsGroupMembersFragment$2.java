/*
 * Positive button of the ownership-transfer confirmation. It shows the activity's progress dialog
 * and sends the transfer for selectedUserId. LbsGroupMembersFragment$3 handles the reply and hides
 * the dialog.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;

class LbsGroupMembersFragment$2 implements View.OnClickListener {
    private LbsGroupMembersFragment fragment;

    LbsGroupMembersFragment$2(LbsGroupMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Methods.setDialogVisible(fragment.activity.getProgressDialog(), true);
        ServiceProvider.transferGroupOwner(new LbsGroupMembersFragment$3(fragment),
                fragment.groupId, fragment.selectedUserId, false);
    }
}
