/*
 * Handles the reply to the bound-phone lookup made by toggleContactSync when sync is turned on,
 * and by loadBindPhone. When Methods.noError accepts the reply and its mobile string is non-empty,
 * it marks the phone as bound in SettingManager. A null or empty number changes nothing, so this
 * handler can set the flag but never clear it.
 */
package com.meltavex.mobile.android.setting;

import android.text.TextUtils;

import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class PrivacySettingFragment$8 implements INetResponse {
	private PrivacySettingFragment outer;

	PrivacySettingFragment$8(final PrivacySettingFragment outer) {
	}

	@Override
	public void response(INetRequest request, JsonValue response, Throwable cause) {
		new StringBuilder("getBindPhoneNumber response = ").append(response.toJsonString());
		// Expects a non-null JsonObject reply; the toJsonString call above and this cast both rely
		// on it.
		JsonObject json = (JsonObject) response;
		if (Methods.noError(request, json)) {
			String mobile = json.getString("mobile");
			if (!TextUtils.isEmpty(mobile)) {
				SettingManager.getInstance().setPhoneBound(true);
			}
		}
	}

}
