/*
 * Broadcast receiver that, on any intent it gets, hides the outer fragment's loginRemindView and
 * then calls update2RefreshStatus on its listView.
 */
package com.meltavex.mobile.android.newsfeed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class NewsfeedContentFragment$11 extends BroadcastReceiver {
    private NewsfeedContentFragment outerFragment;

    NewsfeedContentFragment$11(NewsfeedContentFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    public void onReceive(Context context, Intent intent) {
        outerFragment.loginRemindView.setVisibility(View.GONE);
        outerFragment.listView.update2RefreshStatus();
    }
}
