/*
 * Handles a share-deletion broadcast for this profile. It requires baseActivity and mModel to be
 * set and the PID extra to equal mModel.uid. It then removes the event whose id matches
 * DELETE_PROFILE_SHARE_ID, if any, from feedEvents and shownFeedIds, and refreshes the feeds.
 */
package com.meltavex.mobile.android.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;

import java.util.Iterator;

class ProfileSubForOtherFragment$20 extends BroadcastReceiver {
    private ProfileSubForOtherFragment fragment;

    ProfileSubForOtherFragment$20(ProfileSubForOtherFragment profileSubForOtherFragment) {
        this.fragment = profileSubForOtherFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing extras read as -1, so an intent lacking PID is acted on only when mModel.uid is
        // -1.
        long shareId = intent.getLongExtra("DELETE_PROFILE_SHARE_ID", -1);
        long pid = intent.getLongExtra("PID", -1);
        if (this.fragment.baseActivity != null && this.fragment.mModel != null && pid == this.fragment.mModel.uid) {
            if (!(this.fragment.feedEvents == null || this.fragment.feedEvents.size() == 0)) {
                Iterator it = this.fragment.feedEvents.iterator();
                while (it.hasNext()) {
                    NewsfeedEvent event = (NewsfeedEvent) it.next();
                    if (event.getFeedId() == shareId) {
                        this.fragment.feedEvents.remove(event);
                        this.fragment.shownFeedIds.remove(event.getFeedId());
                        // Stops right after removing from the collection it iterates. Only the
                        // first match is dropped, from both feedEvents and shownFeedIds.
                        break;
                    }
                }
            }
            // The refresh happens on any PID match, including an empty or null event list or a
            // share id that matched nothing.
            ProfileSubForOtherFragment.refreshFeeds(this.fragment);
        }
    }
}
