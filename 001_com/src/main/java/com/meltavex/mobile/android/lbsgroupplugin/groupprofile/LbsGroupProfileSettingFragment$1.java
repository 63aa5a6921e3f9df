/*
 * Broadcast receiver that the fragment registers for the refresh action. When the intent carries
 * GroupInfo2TransferSuccess set to true and the user is type 1, it switches both the fragment and
 * groupInfo to type 3 and posts $1$1 to rebuild the UI.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LbsGroupProfileSettingFragment$1 extends BroadcastReceiver {
    final LbsGroupProfileSettingFragment fragment;

    LbsGroupProfileSettingFragment$1(LbsGroupProfileSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        // 群主转让成功后变为已转让的群主
        if (paramIntent != null && paramIntent.getBooleanExtra("GroupInfo2TransferSuccess", false)
                && fragment.userType == 1) {
            fragment.userType = 3;
            // groupInfo is kept in step with the fragment, so later readers of groupInfo.userType,
            // such as the invite check in $9, also see type 3.
            fragment.groupInfo.userType = fragment.userType;
            fragment.runOnUiThread(new LbsGroupProfileSettingFragment$1$1(this));
        }
    }
}
