/*
 * Click handler for the invite row. It refuses with a toast when groupInfo.state is 4, or with a
 * different toast when groupInfo.userType is 4. Otherwise it opens LbsInviteTypeSelectFragment
 * with mUserId under userId and the whole groupInfo under group_info. The state check runs first,
 * so a group in state 4 shows that toast even for a type-4 user.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import android.os.Bundle;
import android.view.View;

import com.meltavex.mobile.android.lbsgroup.groupprofile.LbsInviteTypeSelectFragment;
import com.meltavex.mobile.android.utils.Methods;

class LbsGroupProfileSettingFragment$9 implements View.OnClickListener {
    private LbsGroupProfileSettingFragment fragment;

    LbsGroupProfileSettingFragment$9(LbsGroupProfileSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (this.fragment.groupInfo != null && this.fragment.groupInfo.state == 4) {
            Methods.showToast(this.fragment.activity, 2131756028, false);
        } else if (this.fragment.groupInfo != null && this.fragment.groupInfo.userType == 4) {
            Methods.showToast(this.fragment.activity, 2131755512, false);
        } else {
            Bundle bundle = new Bundle();
            bundle.putLong("userId", this.fragment.mUserId);
            bundle.putSerializable("group_info", this.fragment.groupInfo);
            LbsInviteTypeSelectFragment.show(this.fragment.activity, bundle);
        }

    }
}
