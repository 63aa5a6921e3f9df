/*
 * Handles the main feed response. After access$12700(false), it drops responses from any request
 * other than the current one and ignores values that are not a JsonObject. On success it logs
 * timing, advances the page, reads feed_list and adposition, may merge insert ads, turns the items
 * into events and posts them to the UI thread. It also caches the page outside load-more, posts
 * the finishing runnable and hides the tips. On error it logs a cost of -1 and posts
 * NewsfeedContentFragment$23$3.
 */
package com.meltavex.mobile.android.newsfeed;

import com.meltavex.mobile.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.mobile.android.newsfeed.newsad.NewsAdManager;
import com.meltavex.mobile.android.statisticsLog.StatisticsLog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

class NewsfeedContentFragment$23 implements INetResponse {
    final NewsfeedContentFragment fragment;

    NewsfeedContentFragment$23(NewsfeedContentFragment newsfeedContentFragment) {
        this.fragment = newsfeedContentFragment;
    }

    @Override // com.meltavex.mobile.net.INetResponse
    public void response(INetRequest request, JsonValue jsonValue, Throwable arg2) {
        NewsfeedContentFragment.access$12700(this.fragment, false);
        // access$12700 runs before this check, so it happens for every response, current or stale.
        if (!NewsfeedContentFragment.callIsCurrentRequest(this.fragment, request)) {
            return;
        }
        if (jsonValue instanceof JsonObject) {
            JsonObject json = (JsonObject) jsonValue;
            if (Methods.noError(request, json)) {
                // The refresh type is 1 when isRefresh is set and 2 otherwise. The cost is the
                // milliseconds since lastRequestTime, cast to int.
                StatisticsLog.NEWS_FEED_REFRESH.log().setCount(1).setCostTime((int) (System.currentTimeMillis() - this.fragment.lastRequestTime)).setSource("20").setRefreshType(String.valueOf(this.fragment.isRefresh ? 1 : 2)).commit();
                // pendingTimeA is later passed to mergeInsertFeeds together with pendingTimeB, the
                // insert request's cost that NewsfeedContentFragment$25 records.
                this.fragment.pendingTimeA = System.currentTimeMillis() - this.fragment.lastRequestTime;
                Methods.logInfo("marion", "# loadPureFeed Cost: " + this.fragment.pendingTimeA);
                // The page advances before feed_list is read, so it moves even when the list is
                // empty or missing.
                this.fragment.setPage(NewsfeedContentFragment.getCurrentPage(this.fragment) + 1);
                this.fragment.feedItems = json.getJsonArray("feed_list");
                NewsfeedContentFragment.callParseAdConfig(this.fragment, json.getString("adposition"));
                Methods.logInfo("marion", this.fragment.feedItems != null ? "newsfeed count:" + this.fragment.feedItems.size() : "newsfeed count:0");
                // Ads are merged only when access$7200 holds. Status DEFAULT uses callMoveInsertItems;
                // status TANX puts the first insert item into the feed list.
                if (NewsfeedContentFragment.access$7200(this.fragment)) {
                    int adStatus = NewsAdManager.getInstance().getStatus();
                    if (adStatus == NewsAdManager.DEFAULT) {
                        NewsfeedContentFragment.callMoveInsertItems(this.fragment);
                    } else if (adStatus == NewsAdManager.STATUS_TANX && this.fragment.insertItems.size() > 0 && this.fragment.feedItems != null) {
                        // Only the first insert item is used. Its type is overwritten with
                        // 55500000, and it is added to feedItems with position argument 3.
                        JsonObject adJson = (JsonObject) this.fragment.insertItems.get(0);
                        adJson.put("type", 55500000L);
                        this.fragment.feedItems.add(adJson, 3);
                    }
                    // mergeInsertFeeds runs in every ad status once access$7200 holds, after
                    // whichever branch above was taken.
                    NewsfeedInsertUtil.mergeInsertFeeds(this.fragment.insertItems, this.fragment.feedItems, this.fragment.eventIds, this.fragment.pendingTimeB, this.fragment.pendingTimeA, NewsfeedContentFragment.access$7500(this.fragment));
                }
                List<NewsfeedItem> items = NewsfeedContentFragment.callBuildFeedItems(this.fragment, this.fragment.feedItems);
                List<NewsfeedEvent> events = new ArrayList<>();
                if (items != null && items.size() > 0) {
                    for (NewsfeedItem item : items) {
                        NewsfeedEventWrapper.getInstance();
                        NewsfeedEvent wrapper = NewsfeedEventWrapper.createEvent(item, this.fragment);
                        if (wrapper != null) {
                            events.add(wrapper);
                        }
                    }
                }
                // The same events list goes through callMergePendingEvents, access$12200 and
                // access$12600, in that order, before it is handed to the UI runnable.
                NewsfeedContentFragment.callMergePendingEvents(this.fragment, events);
                NewsfeedContentFragment.access$12200(this.fragment, events);
                NewsfeedContentFragment.access$12600(this.fragment, events);
                // Posted ahead of NewsfeedContentFragment$23$2, so events are appended before
                // refreshComplete and callFinishRefresh run.
                this.fragment.runOnUiThread(new NewsfeedContentFragment$23$1(this, json, events));
                // feedItems are passed to callSaveFeedsToCache only outside load-more.
                if (!this.fragment.isLoadingMore) {
                    // During load-more the cache is left as it was.
                    NewsfeedContentFragment.callSaveFeedsToCache(this.fragment, this.fragment.feedItems);
                }
                this.fragment.runOnUiThread(new NewsfeedContentFragment$23$2(this));
                this.fragment.horTipsBuilder.hideTips();
                return;
            }
            // A response that fails Methods.noError is logged with cost -1 and handed to
            // NewsfeedContentFragment$23$3, which decides what the screen shows.
            StatisticsLog.NEWS_FEED_REFRESH.log().setCount(1).setCostTime(-1).setSource("20").setRefreshType(String.valueOf(this.fragment.isRefresh ? 1 : 2)).commit();
            this.fragment.runOnUiThread(new NewsfeedContentFragment$23$3(this, json));
        }
    }
}
