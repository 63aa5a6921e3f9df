/*
 * Broadcast receiver that finishes the hosting activity of the given fragment whenever any
 * broadcast arrives.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LbsGroupInfoFragment$1 extends BroadcastReceiver {
    private LbsGroupInfoFragment fragment;

    LbsGroupInfoFragment$1(LbsGroupInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The fragment's activity may be null, so finish is only called when one is present.
        if (this.fragment.activity != null) {
            this.fragment.activity.finish();
        }

    }
}
