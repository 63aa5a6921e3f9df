/*
 * Handles the reply to the transfer request sent from the bind phone dialog. It shows the
 * verify-code-sent toast only when the reply is a JsonObject that Methods.noError accepts. Any
 * other outcome shows nothing here.
 */
package com.meltavex.mobile.android.setting;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class PrivacySettingFragment$3$1$1 implements INetResponse {
	PrivacySettingFragment$3$1$1(final PrivacySettingFragment$3$1 outer) {
	}

	@Override
	public void response(INetRequest request, JsonValue response, Throwable cause) {
		if (response instanceof JsonObject) {
			JsonObject json = (JsonObject) response;
			if (Methods.noError(request, json)) {
				Methods.showToast(R.string.send_verify_code_success, false);
			}
		}
	}

	private PrivacySettingFragment$3$1 outer;

}
