package com.meltavex.mobile.android.places;

import android.os.Message;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The nearby activities part of PlacesNewActivity's batch: its "count", or the server's error, goes to the
 * activity's resultHandler.
 */
class NearbyActivitiesResponseHandler implements INetResponse {
	private final PlacesNewActivity activity;

	NearbyActivitiesResponseHandler(PlacesNewActivity activity) {
		this.activity = activity;
	}

	public void response(INetRequest request, JsonObject value) {
		Message msg;
		if (value != null && Methods.isSuccess(value, false)) {
			msg = activity.resultHandler.obtainMessage(PlacesResultHandler.NEARBY_ACTIVITIES, (int) value.getNum("count"), 0);
		} else {
			String error = value == null ? null : value.getString("error_msg");
			msg = activity.resultHandler.obtainMessage(PlacesResultHandler.ERROR,
					error == null ? "网络不给力，请刷新重试" : error);
		}
		activity.resultHandler.sendMessage(msg);
	}
}
