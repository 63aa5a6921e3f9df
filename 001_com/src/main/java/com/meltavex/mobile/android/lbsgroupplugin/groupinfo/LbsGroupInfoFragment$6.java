/*
 * Click listener that packs the group id, name, head image URL, group number and the viewer's
 * lastLoadType into a Bundle, then starts the barcode screen with it. barcode_url is added only
 * when qrcodeUrl is non-null, so that key can be absent.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import android.os.Bundle;
import android.view.View;

import com.meltavex.mobile.android.lbsgroup.groupprofile.LbsGroupBarcodeFragmentProxy;

class LbsGroupInfoFragment$6 implements View.OnClickListener {
    private LbsGroupInfoFragment outerFragment;

    LbsGroupInfoFragment$6(LbsGroupInfoFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putLong("group_id", this.outerFragment.groupInfo.groupId);
        bundle.putString("group_name", this.outerFragment.groupInfo.groupName);
        bundle.putString("group_head_img_url", this.outerFragment.groupInfo.groupHeadUrl);
        bundle.putString("group_number", this.outerFragment.groupInfo.groupNumber);
        // current_user_type carries lastLoadType here, while the $8 settings click sends
        // groupInfo.userType under the same key.
        bundle.putInt("current_user_type", this.outerFragment.lastLoadType);
        if (this.outerFragment.groupInfo.qrcodeUrl != null) {
            bundle.putString("barcode_url", this.outerFragment.groupInfo.qrcodeUrl);
        }
        LbsGroupBarcodeFragmentProxy.startBarcode(this.outerFragment.activity, bundle);
    }
}
