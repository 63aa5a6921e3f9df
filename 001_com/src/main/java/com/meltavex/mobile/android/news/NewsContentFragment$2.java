/*
 * Response callback for the news request. A JSON-object reply with no error clears newsHasError,
 * records the current time, saves it on a background thread and then posts the success handler; an
 * error reply posts the error handler. The final step is posted afterwards, except when an object
 * reply arrives after the news fragment is gone, where nothing at all is posted.
 */
package com.meltavex.mobile.android.news;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.Date;

class NewsContentFragment$2 implements INetResponse {

	final NewsContentFragment fragment;

	NewsContentFragment$2(NewsContentFragment newsContentFragment) {
		this.fragment = newsContentFragment;
	}

	@Override
	public final void response(INetRequest request, JsonValue response) {
		if (response != null && response instanceof JsonObject) {
			JsonObject object = (JsonObject) response;

			if (fragment.newsFragment == null) {
				return;
			}

			if (Methods.noError(request, object)) {
				fragment.newsHasError = false;
				long time = new Date().getTime();
				//保存拉取数据的时间
				fragment.setLastUpdateTime(time);
				new NewsContentFragment$2$1(this, time).start();

				fragment.runOnUiThread(new NewsContentFragment$2$2(this, object));

			} else {

				fragment.runOnUiThread(new NewsContentFragment$2$3(this, object));
			}
		}
		fragment.runOnUiThread(new NewsContentFragment$2$4(this));
	}
}
