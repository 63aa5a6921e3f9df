package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Both callbacks post their work through the fragment's activity to the UI thread, because the
 * tasks touch views. The activity must still be attached when the response arrives.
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
		fragment.getActivity().runOnUiThread(new GiftListFailureTask(this));
	}

	@Override
	public void onSuccess(INetRequest iNetRequest, final JsonObject jsonObject) {
		fragment.getActivity().runOnUiThread(new GiftListSuccessTask(this, jsonObject));
	}
}
