/*
 * Handles the nearby-POI reply. When both poi_list and info are present, it stores info's
 * poi_name, switches the activity to state 3 if that name is non-empty, and builds the location
 * JSON from info. A reply that then fails LiveMethods.noError is passed to handleErrorResponse.
 */
package com.meltavex.mobile.android.live.preview;

import android.text.TextUtils;

import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 
 * 请求自己定位的poi标签的回调
 *
 */
class LivePreRoomActivity$18 implements INetResponse {
    private LivePreRoomActivity activity;
	
	LivePreRoomActivity$18(LivePreRoomActivity activity) {
	    this.activity = activity;
	}

	@Override
	public void response(INetRequest request, JsonValue value, Throwable error) {
		if (value != null && value instanceof JsonObject) {
			JsonObject root = (JsonObject) value;
			JsonArray poiArray = root.getJsonArray("poi_list");
			JsonObject infoObject = root.getJsonObject("info");
			// poiArray is only checked for presence; its entries are not read here.
			if (poiArray != null
					&& infoObject != null) {
				activity.poiName = infoObject.getString("poi_name");
				// With an empty name the state stays as it was, but buildLocationJson still runs.
				if (!TextUtils.isEmpty(activity.poiName)) {
					activity.setLiveState(3);
				}
				activity.buildLocationJson(infoObject);
			}
			if (!LiveMethods.noError(request, root, false)) {
				activity.handleErrorResponse(root);
			}
		}
	}
}
