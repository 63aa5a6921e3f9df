/*
 * Fills the feed when it starts. It first calls access$14300. When the fragment holds at most one
 * event, it builds events from loadCachedFeeds and posts them to the UI thread for
 * callAppendNewEvents; otherwise it posts a reset of the adapter to the existing events. It then
 * loads the feed list when isRefresh is set, and may ask adBarManager for an ad.
 */
package com.meltavex.mobile.android.newsfeed;

import com.meltavex.mobile.android.newsfeed.newsad.NewsAdManager;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

class NewsfeedContentFragment$21 implements Runnable {
    final NewsfeedContentFragment fragment;
    private JsonObject feedJson;

    NewsfeedContentFragment$21(NewsfeedContentFragment newsfeedContentFragment, JsonObject jsonObject) {
        this.fragment = newsfeedContentFragment;
        this.feedJson = jsonObject;
    }

    @Override // java.lang.Runnable
    public void run() {
        NewsfeedContentFragment.access$14300(this.fragment);
        // The threshold includes one, so a list holding a single event is still rebuilt from the
        // cache.
        if (this.fragment.events.size() <= 1) {
            JsonArray jsonItems = this.fragment.loadCachedFeeds();
            if (jsonItems != null && jsonItems.size() > 0) {
                List<NewsfeedItem> newsfeedItems = NewsfeedContentFragment.callBuildFeedItems(this.fragment, jsonItems);
                List<NewsfeedEvent> tempEvents = new ArrayList<>();
                // Nothing is posted when the cache is empty or yields no items. An empty
                // tempEvents list is still posted when every createEvent call returns null.
                if (newsfeedItems != null && newsfeedItems.size() > 0) {
                    for (NewsfeedItem item : newsfeedItems) {
                        NewsfeedEventWrapper.getInstance();
                        NewsfeedEvent wrapper = NewsfeedEventWrapper.createEvent(item, this.fragment);
                        if (wrapper != null) {
                            tempEvents.add(wrapper);
                        }
                    }
                    this.fragment.runOnUiThread(new NewsfeedContentFragment$21$1(this, tempEvents));
                }
            }
        } else {
            this.fragment.runOnUiThread(new NewsfeedContentFragment$21$2(this));
        }
        if (this.fragment.isRefresh) {
            this.fragment.loadFeedList(this.feedJson);
        }
        // The ad bar loads only when all five conditions hold: the default feed is showing, no
        // load-more is running, access$14800 is false, NewsAdManager status is 0 and
        // callShouldSkipNetwork is false.
        if (this.fragment.isShowingDefaultFeed() && !this.fragment.isLoadingMore && !NewsfeedContentFragment.access$14800(this.fragment) && NewsAdManager.getInstance().getStatus() == 0
                && !NewsfeedContentFragment.callShouldSkipNetwork(this.fragment)) {
            this.fragment.adBarManager.loadAd();
        }
    }
}
