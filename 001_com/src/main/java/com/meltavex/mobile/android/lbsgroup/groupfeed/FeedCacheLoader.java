/*
 * Loads the group's saved feed JSON off the UI thread, turns each item into a NewsfeedEvent
 * stamped with the group's id and name, and stores the events in the facade's cachedEvents before
 * posting them for display. It then calls requestFeeds whether or not a cache existed, so the
 * cached page shows first and a network request follows. While useCache is set, the listener can
 * fall back to these cachedEvents.
 */
package com.meltavex.mobile.android.lbsgroup.groupfeed;

import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedEventWrapper;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.utils.JasonFileUtil;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.List;

class FeedCacheLoader implements Runnable {
	private NewGroupTabFacade_Feed facade;

	FeedCacheLoader(NewGroupTabFacade_Feed facade) {
		this.facade = facade;
	}

	@Override
	public void run() {
		JsonValue o = JasonFileUtil.readJsonCache(JasonFileUtil.JASONCACHETYPE.LBS_GROUP_FEED,
				String.valueOf(facade.fragment.groupInfo.groupId));
		if (o != null) {
			JsonObject jsonObject = (JsonObject) o;
			JsonArray dataArray = jsonObject.getJsonArray("feed_list");
			// When feed_list is present, its size overrides has_more: 20 items (the request page
			// size) gives true and 19 gives false.
			facade.hasMore = jsonObject.getNum("has_more") == 1;
			if (dataArray != null) {
				if (dataArray.size() < 20) {
					facade.hasMore = false;
				} else {
					facade.hasMore = true;
				}
			}
			List<NewsfeedItem> feeds = LbsGroupFeedUtils.parseItems(dataArray);
			if (feeds.size() > 0) {
				for (NewsfeedItem feed: feeds) {
					feed.setGroupId(facade.fragment.groupInfo.groupId);
					feed.setGroupName(facade.fragment.groupInfo.groupName);
					if (facade.fragment.userRole == 2) {
						feed.setGroupAdmin(true);
					}
					NewsfeedEventWrapper.getInstance();
					NewsfeedEvent event = NewsfeedEventWrapper
							.createEvent(feed, facade.fragment);
					if (event != null) {
						facade.cachedEvents.add(event);
					}
				}
			}
			facade.postFeeds(facade.cachedEvents);
		}
		facade.requestFeeds();
	}
}
