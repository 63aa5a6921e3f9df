/*
 * Broadcast receiver tied to one LbsGroupInfoFragment that finishes the fragment's activity on
 * each broadcast it receives.
 */
package com.meltavex.mobile.android.lbsgroup.groupinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LbsGroupInfoFragment$1 extends BroadcastReceiver {
    private LbsGroupInfoFragment ownerFragment;

    LbsGroupInfoFragment$1(LbsGroupInfoFragment lbsGroupInfoFragment) {
        this.ownerFragment = lbsGroupInfoFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null activity field turns the broadcast into a no-op instead of a
        // NullPointerException.
        if (this.ownerFragment.activity != null) {
            this.ownerFragment.activity.finish();
        }
    }
}
