/*
 * Handles a reply that carries the live room id. For a JsonObject that passes noError it stores
 * live_room_id in the activity, then posts LivePreRoomActivity$14$1 to the UI thread to share with
 * the saved token, so the id is set before sharing starts. Replies that are not objects, and error
 * replies, are ignored.
 */
package com.meltavex.mobile.android.live.preview;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LivePreRoomActivity$14 implements INetResponse {
    final LivePreRoomActivity activity;
	final String token;

	LivePreRoomActivity$14(LivePreRoomActivity activity, String token) {
		this.activity = activity;
		this.token = token;
	}

	@Override
	public void response(INetRequest request, JsonValue value, Throwable error) {
		if (value instanceof JsonObject) {
			JsonObject obj = (JsonObject) value;
			if (Methods.noError(request, obj)) {
				activity.liveRoomId = obj.getNum("live_room_id");
				activity.runOnUiThread(new LivePreRoomActivity$14$1(this));
			}
		}
	}
}
