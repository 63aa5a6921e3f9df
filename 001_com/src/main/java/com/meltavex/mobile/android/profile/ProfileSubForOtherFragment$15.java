/*
 * Handles a feed-deletion broadcast. When baseActivity and mModel are both set, it removes the
 * first event whose id equals DELETE_FEED_ID from feedEvents and shownFeedIds, shows a toast and
 * refreshes the feeds. Unlike the profile-specific receivers, it does not compare a PID extra.
 */
package com.meltavex.mobile.android.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.utils.Methods;

import java.util.Iterator;

class ProfileSubForOtherFragment$15 extends BroadcastReceiver {
    private ProfileSubForOtherFragment fragment;

    ProfileSubForOtherFragment$15(ProfileSubForOtherFragment profileSubForOtherFragment) {
        this.fragment = profileSubForOtherFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra yields -1, which is then compared with feed ids like any other value.
        long delete = intent.getLongExtra("DELETE_FEED_ID", -1);
        if (this.fragment.baseActivity != null && this.fragment.mModel != null) {
            if (!(this.fragment.feedEvents == null || this.fragment.feedEvents.size() == 0)) {
                Iterator it = this.fragment.feedEvents.iterator();
                while (it.hasNext()) {
                    NewsfeedEvent event = (NewsfeedEvent) it.next();
                    if (event.getFeedId() == delete) {
                        this.fragment.feedEvents.remove(event);
                        this.fragment.shownFeedIds.remove(event.getFeedId());
                        Methods.showToast("\u77ed\u89c6\u9891\u5220\u9664\u6210\u529f", true);
                        break;
                    }
                }
            }
            // The refresh runs whenever the guard passes, even when no event matched or the list
            // was empty.
            ProfileSubForOtherFragment.refreshFeeds(this.fragment);
        }
    }
}
