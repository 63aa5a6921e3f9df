/*
 * Builds a bundle of group id, name, head URL, number and optional barcode URL, then shows the
 * barcode screen with it. The screen receives current_user_type from the fragment's pageSize.
 */
package com.meltavex.mobile.android.lbsgroup.groupinfo;

import android.os.Bundle;
import android.view.View;

import com.meltavex.mobile.android.lbsgroup.groupprofile.LbsGroupBarcodeFragmentProxy;

class LbsGroupInfoFragment$6 implements View.OnClickListener {
    private LbsGroupInfoFragment fragment;

    LbsGroupInfoFragment$6(LbsGroupInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putLong("group_id", this.fragment.groupInfo.groupId);
        bundle.putString("group_name", this.fragment.groupInfo.groupName);
        bundle.putString("group_head_img_url", this.fragment.groupInfo.groupHeadUrl);
        bundle.putString("group_number", this.fragment.groupInfo.groupNumber);
        // The key says user type, but its value is pageSize. The settings screen instead sends
        // groupInfo.userType under the same key.
        bundle.putInt("current_user_type", this.fragment.pageSize);
        // When qrcodeUrl is null, the bundle has no barcode_url key at all, not a null value.
        if (this.fragment.groupInfo.qrcodeUrl != null) {
            bundle.putString("barcode_url", this.fragment.groupInfo.qrcodeUrl);
        }
        LbsGroupBarcodeFragmentProxy.show(this.fragment.activity, bundle);
    }
}
