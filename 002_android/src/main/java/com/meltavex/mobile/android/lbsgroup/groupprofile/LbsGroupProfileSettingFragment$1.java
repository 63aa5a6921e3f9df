/*
 * Broadcast receiver for the refresh action that handles an ownership transfer. It acts only when
 * the intent carries GroupInfo2TransferSuccess as true and the fragment's userType is 1. In that
 * case it sets userType to 3 in both the fragment and groupInfo, then redraws buttons and role
 * views on the UI thread through $1$1.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LbsGroupProfileSettingFragment$1 extends BroadcastReceiver
{
    final LbsGroupProfileSettingFragment fragment;
    
    LbsGroupProfileSettingFragment$1(LbsGroupProfileSettingFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent != null && intent.getBooleanExtra("GroupInfo2TransferSuccess", false) && fragment.userType == 1)
        {
            fragment.userType = 3;
            fragment.groupInfo.userType = fragment.userType;
            fragment.runOnUiThread(new LbsGroupProfileSettingFragment$1$1(this));
        }
    }
}
