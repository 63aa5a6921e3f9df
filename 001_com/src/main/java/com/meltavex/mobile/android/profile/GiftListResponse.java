package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Both callbacks post their work through the fragment's activity to the UI thread, because the
 * tasks touch views. If the activity is no longer attached when the response arrives, the work is dropped.
 */
class GiftListResponse extends INetResponseWrapper {
	final ProfileSendPrivateGiftsFragment fragment;
	final boolean refresh;
	GiftListResponse(final ProfileSendPrivateGiftsFragment fragment,
			final boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}

	@Override
	public void onFailed(INetRequest iNetRequest, JsonValue jsonValue,
			Throwable throwable) {
		final android.app.Activity activity = fragment.getActivity();
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new GiftListFailureTask(this));
	}

	@Override
	public void onSuccess(INetRequest iNetRequest, final JsonObject jsonObject) {
		final android.app.Activity activity = fragment.getActivity();
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new GiftListSuccessTask(this, jsonObject));
	}
}
