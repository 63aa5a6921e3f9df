package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.os.Bundle;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class LbsGroupMembersFragment$4 implements View.OnClickListener {
    private LbsGroupMembersFragment fragment;

    LbsGroupMembersFragment$4(LbsGroupMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Invites are refused with a toast when the group's state is 4 or the user's userType is
        // 4. A null groupInfo skips both checks and opens the invite screen.
        if (fragment.groupInfo != null && fragment.groupInfo.state == 4) {
            Methods.showToast(fragment.activity, R.string.lbs_add_user_in_group_proposal, false);
            return;
        }

        if (fragment.groupInfo != null && fragment.groupInfo.userType == 4){
            Methods.showToast(fragment.activity, R.string.lbs_not_add_user_in_group, false);
            return;
        }

        Bundle params = new Bundle();
        params.putLong("userId", Variables.user_id);
        params.putSerializable("group_info", fragment.groupInfo);
        LbsInviteTypeSelectFragment.show(fragment.activity, params);
    }
}
