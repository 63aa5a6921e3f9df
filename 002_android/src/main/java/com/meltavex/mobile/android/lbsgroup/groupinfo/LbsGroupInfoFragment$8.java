/*
 * Opens the group settings screen on click. It passes the whole groupInfo as a Serializable, plus
 * its user, notify, visible and group types and the fragment's mUserId. Both chat flags are false.
 */
package com.meltavex.mobile.android.lbsgroup.groupinfo;

import android.os.Bundle;
import android.view.View;

import com.meltavex.mobile.android.lbsgroup.groupprofile.LbsGroupProfileSettingFragmentProxy;

class LbsGroupInfoFragment$8 implements View.OnClickListener {
    private LbsGroupInfoFragment fragment;

    LbsGroupInfoFragment$8(LbsGroupInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", this.fragment.groupInfo);
        // Here current_user_type comes from groupInfo.userType, whereas the barcode screen sends
        // pageSize under this key.
        bundle.putInt("current_user_type", this.fragment.groupInfo.userType);
        bundle.putInt("current_notify_type", this.fragment.groupInfo.notifyType);
        bundle.putInt("current_visible_type", this.fragment.groupInfo.visibleType);
        bundle.putInt("current_group_type", this.fragment.groupInfo.groupType);
        bundle.putLong("mUserId", this.fragment.mUserId);
        bundle.putBoolean("fromChat", false);
        bundle.putBoolean("fromChatToSetting", false);
        // This screen is shown on getHostActivity(), whereas the sibling click handlers use the
        // fragment's activity field.
        LbsGroupProfileSettingFragmentProxy.show(this.fragment.getHostActivity(), bundle);
    }
}
