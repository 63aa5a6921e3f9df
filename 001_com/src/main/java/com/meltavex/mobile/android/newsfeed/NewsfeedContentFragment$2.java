/*
 * Receives feed-deletion broadcasts and turns each one that has a DELETE_FEED_ID long extra into
 * fragment action 0, carrying that id in a new Bundle.
 */
package com.meltavex.mobile.android.newsfeed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class NewsfeedContentFragment$2 extends BroadcastReceiver {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$2(NewsfeedContentFragment newsfeedContentFragment) {
        this.fragment = newsfeedContentFragment;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        long feedId = intent.getLongExtra("DELETE_FEED_ID", -1L);
        // -1 is the default when the extra is missing, so such intents are dropped, and so is an
        // id of exactly -1.
        if (-1 != feedId) {
            Bundle bundle = new Bundle();
            bundle.putLong("DELETE_FEED_ID", feedId);
            this.fragment.dispatchAction(0, bundle);
        }
    }
}
