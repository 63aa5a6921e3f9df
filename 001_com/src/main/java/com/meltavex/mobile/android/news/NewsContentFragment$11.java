/*
 * Response callback for the birthday request that does its work on the UI thread. A JSON-object
 * reply is posted to the birthday handler first, and the follow-up step is posted for every reply.
 * News therefore reloads and the refresh completes even when the reply is not an object.
 */
package com.meltavex.mobile.android.news;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class NewsContentFragment$11 implements INetResponse {

	final NewsContentFragment fragment;

	NewsContentFragment$11(NewsContentFragment newsContentFragment) {
		this.fragment = newsContentFragment;
	}

	@Override
	public final void response(INetRequest request, JsonValue response) {

		if (response instanceof JsonObject) {
			JsonObject object = (JsonObject) response;
			fragment.runOnUiThread(new NewsContentFragment$11$1(this, request, object));
		}
		fragment.runOnUiThread(new NewsContentFragment$11$2(this));
	}
}
