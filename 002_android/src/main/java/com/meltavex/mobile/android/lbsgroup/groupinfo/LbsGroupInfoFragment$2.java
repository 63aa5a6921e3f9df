/*
 * On broadcast, reloads group info at once if this fragment is on top. Otherwise it sets
 * needRefresh so the fragment can reload later.
 */
package com.meltavex.mobile.android.lbsgroup.groupinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LbsGroupInfoFragment$2 extends BroadcastReceiver {
    private LbsGroupInfoFragment fragment;

    LbsGroupInfoFragment$2(LbsGroupInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (this.fragment.activity.getTopFragment() instanceof LbsGroupInfoFragment) {
            this.fragment.loadGroupInfo(true);
        } else {
            this.fragment.needRefresh = true;
        }
    }
}
