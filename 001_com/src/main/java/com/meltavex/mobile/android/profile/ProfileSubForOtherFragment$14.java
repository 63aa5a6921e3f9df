/*
 * Receiver that redraws feedAdapter and profileAdapter on any broadcast without reading the
 * intent; both adapters must be non-null while it is registered.
 */
package com.meltavex.mobile.android.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ProfileSubForOtherFragment$14 extends BroadcastReceiver {
    private ProfileSubForOtherFragment fragment;

    ProfileSubForOtherFragment$14(ProfileSubForOtherFragment profileSubForOtherFragment) {
        this.fragment = profileSubForOtherFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.fragment.feedAdapter.notifyDataSetChanged();
        this.fragment.profileAdapter.notifyDataSetChanged();
    }
}
