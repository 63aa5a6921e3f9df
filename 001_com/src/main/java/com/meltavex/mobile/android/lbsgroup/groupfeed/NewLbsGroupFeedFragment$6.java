/*
 * Receiver for the feed delete action. It removes the first event whose feed item id matches the
 * deleted_item_id extra, then either redraws the list or resets the page to empty.
 */
package com.meltavex.mobile.android.lbsgroup.groupfeed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.utils.JasonFileUtil;
import com.meltavex.mobile.android.utils.JasonFileUtil.JASONCACHETYPE;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;

class NewLbsGroupFeedFragment$6 extends BroadcastReceiver {
    private NewLbsGroupFeedFragment fragment;

    NewLbsGroupFeedFragment$6(NewLbsGroupFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 stands for a missing extra; the search still runs, but the display is only updated
        // when an id was given.
        long feedId = intent.getLongExtra("deleted_item_id", -1);
        Iterator<NewsfeedEvent> iterator = this.fragment.feedList.iterator();
        while (true) {
            if (!iterator.hasNext())
                break;
            NewsfeedEvent event = iterator.next();
            if (event.getFeedItem().getId() == feedId) {
                // Removing through the list instead of the iterator works here only because the
                // loop breaks right after.
                this.fragment.feedList.remove(event);
                break;
            }
        }
        if (feedId != -1) {
            // When the last event is gone, the facade gets an empty copy and the group's feed
            // cache is overwritten with an empty JSON object; otherwise the adapter just redraws.
            if (fragment.feedList.isEmpty()) {
                ArrayList<NewsfeedEvent> cachedFeeds = new ArrayList<>();
                cachedFeeds.addAll(fragment.feedList);
                fragment.feedFacade.postFeeds(cachedFeeds);
                JasonFileUtil.saveJsonCache(JasonFileUtil.JASONCACHETYPE.GROUP_FEED, String.valueOf(fragment.groupInfo.groupId), new JsonObject());
            } else {
                fragment.newsfeedAdapter.notifyDataSetChanged();
            }
        }
    }
}
