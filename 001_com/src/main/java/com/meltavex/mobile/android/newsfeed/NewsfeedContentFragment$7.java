/*
 * Receives a voice play count for a feed id and writes it into the first matching event in the
 * fragment's events list. Both extras default to 0, so a missing id can match only an event whose
 * id is 0, and a missing count sets the count to 0.
 */
package com.meltavex.mobile.android.newsfeed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NewsfeedContentFragment$7 extends BroadcastReceiver {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$7(NewsfeedContentFragment newsfeedContentFragment) {
        this.fragment = newsfeedContentFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long longExtra = intent.getLongExtra("UPDATE_FEED_ID", 0);
        int intExtra = intent.getIntExtra("UPDATE_FEED_VOICE_COUNT", 0);
        for (NewsfeedEvent newsfeedEvent : this.fragment.events) {
            if (newsfeedEvent.getFeedId() == longExtra) {
                newsfeedEvent.getFeedItem().setVoicePlayCount(intExtra);
                return;
            }
        }
    }
}
