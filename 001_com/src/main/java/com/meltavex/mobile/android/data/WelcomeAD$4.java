/*
 * Network callback made by WelcomeAD.requestData. It gives up without changing state on a missing
 * request or body, a body that Methods.noError rejects, or a body with no daily_list entries.
 * Otherwise it replaces the owner's ads, persists them and prefetches their images.
 */
package com.meltavex.mobile.android.data;

import android.content.Context;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class WelcomeAD$4 implements INetResponse {
	private WelcomeAD adOwner;
	private Context context;

	WelcomeAD$4(WelcomeAD adOwner, Context context) {
		this.adOwner = adOwner;

		this.context = context;
	}

	@Override
	public void response(final INetRequest request, final JsonValue response,
			final Throwable throwable) {
		if (request == null) {
			return;
		}

		if (response == null) {
			return;
		}

		JsonObject object = (JsonObject) response;

		if (!Methods.noError(request, object)) {
			return;
		}

		WelcomeADData[] data = adOwner.parseAdData(object);
		if (data == null) {
			return;
		}

		adOwner.ads = data;
		adOwner.saveADData();
		adOwner.startDownload(context);
	}
};
