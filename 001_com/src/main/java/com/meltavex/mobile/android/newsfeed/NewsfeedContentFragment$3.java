/*
 * Broadcast receiver that passes a feed-deletion notice to the fragment as action 0, with the
 * deleted feed's id in the bundle.
 */
package com.meltavex.mobile.android.newsfeed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class NewsfeedContentFragment$3 extends BroadcastReceiver {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$3(NewsfeedContentFragment newsfeedContentFragment) {
        this.fragment = newsfeedContentFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long longExtra = intent.getLongExtra("DELETE_FEED_ID", -1);
        // -1 is the default when the extra is missing, so intents without an id are ignored, and
        // so is an id that is really -1.
        if (-1 != longExtra) {
            Bundle bundle = new Bundle();
            bundle.putLong("DELETE_FEED_ID", longExtra);
            this.fragment.dispatchAction(0, bundle);
        }
    }
}
