/*
 * Shared callback for every main privacy request. When the reply is a JsonObject it passes the
 * request and object to PrivacySettingFragment$1$1 through runOnUiThread. Any other reply, null
 * included, is dropped and the toggle keeps its current state.
 */
package com.meltavex.mobile.android.setting;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class PrivacySettingFragment$1 implements INetResponse {
	final PrivacySettingFragment outer;

	PrivacySettingFragment$1(final PrivacySettingFragment outer) {
		this.outer = outer;
	}
	@Override
	public void response(INetRequest request, JsonValue response,
			Throwable throwable) {
		
		if (response instanceof JsonObject) {
			final JsonObject json = (JsonObject) response;
			outer.runOnUiThread(new PrivacySettingFragment$1$1(this, request, json));
		}
	}

}
