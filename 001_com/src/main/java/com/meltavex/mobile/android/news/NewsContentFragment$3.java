/*
 * Network callback for the friends request. A JsonObject response is passed, with its request, to
 * a NewsContentFragment$3$1 runnable on the UI thread, which reads refresh through this object;
 * any other response type is ignored.
 */
package com.meltavex.mobile.android.news;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class NewsContentFragment$3 implements INetResponse {

	NewsContentFragment$3(final NewsContentFragment fragment, final boolean refresh) {
		this.owner = fragment;
		this.refresh = refresh;
	}

	final NewsContentFragment owner;
	final boolean refresh;

	@Override
	public final void onResponse(INetRequest request, final JsonValue response) {
		if (response instanceof JsonObject) {
			final JsonObject object = (JsonObject) response;
			String logMessage = "getFriendsFromNetWork obj = "
					+ object.toJsonString();
			owner.runOnUiThread(new NewsContentFragment$3$1(this, request, object));
		}

	}
}
