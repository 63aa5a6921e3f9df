/*
 * Click listener that opens the group profile settings screen. It hands that screen the whole
 * groupInfo as a Serializable, copies of its user, notify, visible and group types, and the outer
 * fragment's mUserId. Both chat flags are fixed to false.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import android.os.Bundle;
import android.view.View;

import com.meltavex.mobile.android.lbsgroup.groupprofile.LbsGroupProfileSettingFragmentProxy;

class LbsGroupInfoFragment$8 implements View.OnClickListener {
    private LbsGroupInfoFragment outerFragment;

    LbsGroupInfoFragment$8(LbsGroupInfoFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", this.outerFragment.groupInfo);
        bundle.putInt("current_user_type", this.outerFragment.groupInfo.userType);
        bundle.putInt("current_notify_type", this.outerFragment.groupInfo.notifyType);
        bundle.putInt("current_visible_type", this.outerFragment.groupInfo.visibleType);
        bundle.putInt("current_group_type", this.outerFragment.groupInfo.groupType);
        bundle.putLong("mUserId", this.outerFragment.mUserId);
        bundle.putBoolean("fromChat", false);
        bundle.putBoolean("fromChatToSetting", false);
        LbsGroupProfileSettingFragmentProxy.startProfileSetting(this.outerFragment.getActivity(), bundle);
    }
}
