package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LbsGroupInfoFragment$2 extends BroadcastReceiver {
    private LbsGroupInfoFragment outerFragment;

    LbsGroupInfoFragment$2(LbsGroupInfoFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    /**
     * instanceof matches any LbsGroupInfoFragment on top, not only this instance. Otherwise
     * setNeedsReload runs instead of callLoadGroupProfile, each with true.
     */
    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (this.outerFragment.activity.getTopFragment() instanceof LbsGroupInfoFragment) {
            LbsGroupInfoFragment.callLoadGroupProfile(this.outerFragment, true);
        } else {
            LbsGroupInfoFragment.setNeedsReload(this.outerFragment, true);
        }
    }
}
