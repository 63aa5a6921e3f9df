/*
 * Handles DELETE_FEED_ID broadcasts and does nothing without baseActivity. Otherwise it always
 * refreshes the feeds, first removing the first matching event from feedEvents and shownFeedIds
 * when the list has entries. It checks neither mModel nor a PID extra.
 */
package com.meltavex.mobile.android.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;

import java.util.Iterator;

class ProfileSubForOtherFragment$19 extends BroadcastReceiver {
    private ProfileSubForOtherFragment fragment;

    ProfileSubForOtherFragment$19(ProfileSubForOtherFragment profileSubForOtherFragment) {
        this.fragment = profileSubForOtherFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives -1, which is compared with feed ids like any other value.
        long delete = intent.getLongExtra("DELETE_FEED_ID", -1);
        if (this.fragment.baseActivity == null) {
            return;
        }
        // A null or empty list skips the search and goes straight to the refresh.
        if (this.fragment.feedEvents == null || this.fragment.feedEvents.size() == 0) {
            ProfileSubForOtherFragment.refreshFeeds(this.fragment);
            return;
        }
        Iterator it = this.fragment.feedEvents.iterator();
        while (it.hasNext()) {
            NewsfeedEvent event = (NewsfeedEvent) it.next();
            if (event.getFeedId() == delete) {
                this.fragment.feedEvents.remove(event);
                this.fragment.shownFeedIds.remove(event.getFeedId());
                // Stops right after removing from the collection it iterates. Only the first match
                // is dropped from feedEvents and shownFeedIds.
                break;
            }
        }
        ProfileSubForOtherFragment.refreshFeeds(this.fragment);
    }
}
