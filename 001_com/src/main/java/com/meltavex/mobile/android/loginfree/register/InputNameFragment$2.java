package com.meltavex.mobile.android.loginfree.register;

import android.text.TextUtils;

import com.meltavex.mobile.android.reward.bindphone.BackgroundThreads;
import com.meltavex.mobile.android.reward.bindphone.LocationResult;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class InputNameFragment$2 implements INetResponse {
	private InputNameFragment fragment;

	InputNameFragment$2(InputNameFragment fragment) {
		this.fragment = fragment;
	}

	public final void onJsonResponse(INetRequest iNetRequest, JsonValue jsonValue) {
		// Only the second element is used, and the flag in first is not checked here.
		JsonObject jsonObject = Methods.noError(jsonValue).second;
		if (jsonObject == null)
			fragment.hideProgress();
		else if (!TextUtils.isEmpty(jsonObject.getString("error_msg"))) {
			Methods.showToast(jsonObject.getString("error_msg"), false);
			fragment.hideProgress();
		} else {
			// wait up to one second for a location fix
			LocationResult result = (LocationResult) BackgroundThreads.INSTANCE.mLocationLoader
					.waitForResult(1000L);
			// With no result, or with success false, the user goes straight to typing a school. The
			// dialog stays up only when the school request is actually sent.
			if ((result != null)
					&& (result.success == true))
				ServiceProvider.getSchoolsByLocation(result.latitude,
						result.longitude, fragment.schoolListResponse);
			else {
				fragment.hideProgress();
				fragment.builderFor(InputSchoolFragment.class)
						.putUsername(fragment.mNameEditText.getText().toString().trim())
						.start();
			}
		}
	}
}
