/*
 * Response callback for a read-news request that only inspects the reply: for a JSON object it
 * builds a text form of it and reads error_code, changing no fragment or view state.
 */
package com.meltavex.mobile.android.news;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

final class NewsContentFragment$13 implements INetResponse {
	NewsContentFragment$13() {
	}

	@Override
	public final void response(INetRequest req, JsonValue response) {
		if (response instanceof JsonObject) {
			JsonObject obj = (JsonObject) response;
			String message = "readNewsResponse obj = " + obj.toJsonString();
			obj.getNum("error_code");
		}
	}
}
