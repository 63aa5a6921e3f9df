/*
 * Concrete ranking page: its factory stores the ranking type in the arguments, and it reads
 * "itemList" and "hasMore" from each response. It requests pages of 10 through ServiceProvider.
 */
package com.meltavex.mobile.android.discover;

import android.os.Bundle;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

public class DiscoverOnlineStarRankSingleFragment extends
		DiscoverOnlineStarRankBaseSingleFragment {
	public static DiscoverOnlineStarRankSingleFragment newInstance(int type) {
		DiscoverOnlineStarRankSingleFragment frag = new DiscoverOnlineStarRankSingleFragment();
		Bundle args = new Bundle();
		// This literal must match the base class's private argument key, or rankDuration stays 0.
		args.putInt("arg_rank_gagduration", type);
		frag.args = args;
		return frag;
	}

	@Override
	public final JsonArray parseStarArray(JsonObject json) {
		if (json == null) {
			return null;
		}
		return json.getJsonArray("itemList");
	}

	@Override
	public final boolean parseHasMore(JsonObject json) {
		if (json == null) {
			return false;
		}
		return json.getBool("hasMore");
	}

	@Override
	public final void requestStars() {
		INetResponse responseCallback;
		int duration;
		// Duration mapping: rankDuration 2 becomes 4, and any other value becomes value plus one,
		// so 0 becomes 1 and 1 becomes 2.
		if (rankDuration == 2) {
			responseCallback = this.responseCallback;
			duration = 4;
		} else {
			responseCallback = this.responseCallback;
			duration = rankDuration + 1;
		}
		// Offset is pageIndex times 10 with a count of 10. For example, pageIndex 2 requests
		// entries 20 to 29.
		ServiceProvider.getDiscoverOnlinestars(responseCallback, false, duration, 
				pageIndex * 10, 10);
	}
	
	@Override
	public INetRequest getRefreshRequest() {
		// Paging state is reset the same way as onRefresh, so the request is built for offset 0
		// and its response replaces the list.
		isRefresh = true;
		loadingMore = false;
		pageIndex = 0;
		INetResponse responseCallback;
		int duration;
		if (rankDuration == 2) {
			responseCallback = this.responseCallback;
			duration = 4;
		} else {
			responseCallback = this.responseCallback;
			duration = rankDuration + 1;
		}
		return ServiceProvider.getDiscoverOnlinestars(responseCallback, true, duration, 
				pageIndex * 10, 10);
	}
}
