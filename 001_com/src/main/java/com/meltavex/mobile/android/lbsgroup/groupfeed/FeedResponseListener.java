/*
 * Handles the network reply for one page of group feeds. On success it advances the facade's page
 * counter, overwrites the cached JSON that FeedCacheLoader reads, and turns the items into events;
 * on failure it records the net and server error flags. Either way it adds any feeds still being
 * sent and posts the list for FeedResultRunnable to apply.
 */
package com.meltavex.mobile.android.lbsgroup.groupfeed;

import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedEventWrapper;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.utils.JasonFileUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

class FeedResponseListener implements INetResponse {
	private NewGroupTabFacade_Feed facade;

	FeedResponseListener(NewGroupTabFacade_Feed facade) {
		this.facade = facade;
	}

	@Override
	public void response(INetRequest request, JsonValue o) {
		JsonObject jsonObject = (JsonObject) o;
		new StringBuilder("Feed data ").append(jsonObject.toString());
		List<NewsfeedEvent> events = new ArrayList<NewsfeedEvent>();
		if (Methods.noError(request, jsonObject)) {
			// The page advances only on success, so a failed load more asks for the same page
			// again.
			facade.page++;
			JasonFileUtil.writeJsonCache(JasonFileUtil.JASONCACHETYPE.LBS_GROUP_FEED,
					String.valueOf(facade.fragment.groupInfo.groupId), jsonObject);
			JsonArray dataArray = jsonObject.getJsonArray("feed_list");
			facade.hasMore = jsonObject.getNum("has_more") == 1;
			if (dataArray != null) {
				// A full page of 20 means more may follow; the has_more flag counts only when
				// feed_list is absent.
				facade.hasMore = dataArray.size() >= 20;
			}
			List<NewsfeedItem> nfInfoList = LbsGroupFeedUtils.parseItems(dataArray);
			if (nfInfoList.size() > 0) {
				for (NewsfeedItem newsfeedInfo : nfInfoList) {
					newsfeedInfo.setGroupId(facade.fragment.groupInfo.groupId);
					newsfeedInfo.setGroupName(facade.fragment.groupInfo.groupName);
					if (facade.fragment.userRole == 2) {
						newsfeedInfo.setGroupAdmin(true);
					}
					NewsfeedEventWrapper.getInstance();
					NewsfeedEvent event = NewsfeedEventWrapper
							.createEvent(newsfeedInfo, facade.fragment);
					if (event != null) {
						events.add(event);
					}
				}
			}
		} else {
			if (Methods.isServerError(jsonObject)) {
				facade.hasServerError = true;
			}
			// hasNetError is set for any failure, server errors included; FeedResultRunnable uses
			// it to keep the old list when nothing came back.
			facade.hasNetError = true;
		}
		// On the first load, fall back to the cached feeds if nothing came back
		if (events.isEmpty() && facade.useCache) {
			events.addAll(facade.cachedEvents);
		}
		// Cleared after the first reply, so later empty replies no longer fill the list from the
		// cache.
		facade.useCache = false;
		if (facade.fragment.sendingFeedMap != null
				&& facade.fragment.sendingFeedMap.size() > 0) {
			for (NewsfeedEvent event : facade.fragment.sendingFeedMap
					.values()) {
				events.add(event);
			}
		}
		facade.postFeeds(events);
	}
}
