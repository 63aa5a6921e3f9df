/*
 * Broadcast receiver that runs the fragment's logout handling when the logout action arrives and
 * ignores any other action.
 */
package com.meltavex.mobile.android.newsfeed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NewsfeedContentFragment$35 extends BroadcastReceiver {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$35(NewsfeedContentFragment newsfeedContentFragment) {
        this.fragment = newsfeedContentFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Comparing from the constant's side means a null action does not throw.
        if ("com.meltavex.mobile.android.broadcast_logout".equals(intent.getAction())) {
            NewsfeedContentFragment.handleLogout(this.fragment);
        }
    }
}
