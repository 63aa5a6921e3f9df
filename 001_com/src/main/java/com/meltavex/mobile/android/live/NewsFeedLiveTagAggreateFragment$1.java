/*
 * Handles responses for the live tag room list. An error-free JSON object is parsed into the
 * fragment's dataList on the calling thread and then applied on the UI thread by
 * NewsFeedLiveTagAggreateFragment$1$1; an error object goes to
 * NewsFeedLiveTagAggreateFragment$1$2. Responses that are not JSON objects are ignored.
 */
package com.meltavex.mobile.android.live;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

final class NewsFeedLiveTagAggreateFragment$1 implements INetResponse {
	final NewsFeedLiveTagAggreateFragment fragment;

	NewsFeedLiveTagAggreateFragment$1(final NewsFeedLiveTagAggreateFragment fragment) {
		this.fragment = fragment;
	}
	@Override 
	public void response(final INetRequest iNetRequest, final JsonValue mJsonValue) {
    	if (mJsonValue instanceof JsonObject) {
    		JsonObject jsonObject = (JsonObject) mJsonValue;
        	if(Methods.noError(iNetRequest, jsonObject)) {
            	Methods.logInfo("liveResponseliveResponse", jsonObject.toJsonString());
            	long totalCount = jsonObject.getNum("total_count", 0L);
            	// Pages hold 10 rooms: total_count 25 at pageIndex 2 gives 25 > 20, so more exist,
            	// while at pageIndex 3 it gives 25 > 30, which is false.
            	boolean hasMore = (totalCount > (10 * fragment.pageIndex));

            	fragment.fillDataList(jsonObject.getJsonArray("live_room_info_list"), fragment.isRefreshing);

            	fragment.runOnUiThread(new NewsFeedLiveTagAggreateFragment$1$1(this, hasMore));
            	
            } else {
            	fragment.runOnUiThread(new NewsFeedLiveTagAggreateFragment$1$2(this, jsonObject));
            }
    	}

	}
}
