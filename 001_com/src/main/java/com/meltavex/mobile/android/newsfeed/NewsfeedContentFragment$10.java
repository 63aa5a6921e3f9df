/*
 * Broadcast receiver that copies the intent's comment count onto every feed item in the outer
 * fragment's events whose source id matches the intent's, then has the adapter redraw.
 */
package com.meltavex.mobile.android.newsfeed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NewsfeedContentFragment$10 extends BroadcastReceiver {
    private NewsfeedContentFragment outerFragment;

    NewsfeedContentFragment$10(NewsfeedContentFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    public void onReceive(Context context, Intent intent) {
        int commentCount = intent.getIntExtra("commentCount", 0);
        // Both extras default to 0 when absent, so an intent without sourceId updates items whose
        // source id is 0.
        Long sourceId = intent.getLongExtra("sourceId", 0);

        for(NewsfeedEvent event : outerFragment.events) {
            if (event.getFeedItem().getSourceId() == sourceId) {
                event.getFeedItem().setCommentCount(commentCount);
            }
        }

        outerFragment.adapter.notifyDataSetChanged();
    }
}
