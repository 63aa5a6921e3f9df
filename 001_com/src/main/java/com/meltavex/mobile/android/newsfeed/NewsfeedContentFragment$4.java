/*
 * Broadcast receiver that redraws the feed list on any broadcast it receives by telling the
 * adapter the data changed. It never reads the intent's contents.
 */
package com.meltavex.mobile.android.newsfeed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NewsfeedContentFragment$4 extends BroadcastReceiver {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$4(NewsfeedContentFragment newsfeedContentFragment) {
        this.fragment = newsfeedContentFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.fragment.adapter.notifyDataSetChanged();
    }
}
