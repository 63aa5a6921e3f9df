/*
 * Handles the reply to the private-room query sent when the app returns to the foreground. When
 * result is 1, it wraps the sender id in a Bundle and passes it to
 * RenrenApplication.notifyLinkingUser.
 */
package com.meltavex.mobile.android.base;

import android.os.Bundle;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class RenrenApplication$7$1 implements INetResponse {
	private RenrenApplication$7 lifecycleCallback;

	RenrenApplication$7$1(RenrenApplication$7 callback) {
		lifecycleCallback = callback;
	}

	@Override
	public void response(INetRequest request, JsonValue jsonValue, Throwable t) {
		JsonObject jsonObject = (JsonObject)jsonValue;
		if (jsonObject.getInt("result") == 1) {
			// 如果result为1,代表收到了一个1v1视频申请
			int fromId = jsonObject.getInt("fromId");
			Bundle bundle = new Bundle();
			// The id is stored as a string under linking_uid, so fromId 1024 becomes "1024".
			bundle.putString("linking_uid", String.valueOf(fromId));
			RenrenApplication.notifyLinkingUser(lifecycleCallback.application, bundle);
		}
	}
}
