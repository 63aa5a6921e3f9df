/*
 * Receives a broadcast with a new comment count for one feed source, writes it into every event in
 * the fragment's feedEvents whose item has that source id, then has both adapters redraw.
 */
package com.meltavex.mobile.android.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;

import java.util.Iterator;

class ProfileSubForOtherFragment$24 extends BroadcastReceiver {

    private ProfileSubForOtherFragment fragment;

    ProfileSubForOtherFragment$24(ProfileSubForOtherFragment profileSubForOtherFragment) {
        this.fragment = profileSubForOtherFragment;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        int commentCount = intent.getIntExtra("commentCount", 0);
        // A missing sourceId falls back to 0, so only items whose source id is 0 would match it; a
        // missing commentCount likewise becomes 0.
        Long sourceId = (Long) intent.getLongExtra("sourceId", 0L);
        Iterator<NewsfeedEvent> it = this.fragment.feedEvents.iterator();
        while (it.hasNext()) {
            NewsfeedEvent next = it.next();
            if (next.getFeedItem().getSourceId() == sourceId.longValue()) {
                next.getFeedItem().setCommentCount(commentCount);
            }
        }
        this.fragment.feedAdapter.notifyDataSetChanged();
        this.fragment.profileAdapter.notifyDataSetChanged();
    }
}
