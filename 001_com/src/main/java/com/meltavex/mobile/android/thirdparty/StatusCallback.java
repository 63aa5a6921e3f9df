package com.meltavex.mobile.android.thirdparty;

import android.content.Context;
import android.util.Log;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Reply to the status update that RenrenProvider sends when a row is inserted into mystatus.
 * A failure is logged; a success tells the observers of mystatus that the status went out.
 */
class StatusCallback implements INetResponse {
	private static final String TAG = "RenrenProvider";
	private RenrenProvider provider;

	StatusCallback(RenrenProvider provider) {
		this.provider = provider;
	}

	@Override
	public void response(INetRequest request, JsonObject value) {
		if (value == null || !Methods.noError(request, value, false)) {
			Log.w(TAG, "status update failed: " + (value == null ? null : value.toJsonString()));
			return;
		}
		Context context = provider.getContext();
		if (context != null) {
			context.getContentResolver().notifyChange(MyStatusContract.URI, null);
		}
	}
}
