/*
 * Response callback for a friend action on one item with two buttons that only changes the UI and
 * stores nothing. A JSON-object reply with no error and result 1 posts the success state, any
 * other result posts the failure toast, and an error reply posts the server's error_msg. Replies
 * that are not objects are ignored.
 */
package com.meltavex.mobile.android.news;

import android.widget.Button;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class NewsContentFragment$17 implements INetResponse {

	final NewsContentFragment fragment;

	final NewsFriendItem item;
	final Button button;
	final Button secondButton;

	NewsContentFragment$17(NewsContentFragment newsContentFragment,
			NewsFriendItem item, Button button, Button secondButton) {
		this.fragment = newsContentFragment;
		this.item = item;
		this.button = button;
		this.secondButton = secondButton;
	}

	@Override
	public final void response(INetRequest request, JsonValue response) {
		if (response instanceof JsonObject) {
			JsonObject object = (JsonObject) response;
			if (Methods.noError(request, object)) {
				// The number is cast to int first, so 1.0 counts as success and 0 or 2 do not.
				if ((int) (object.getNum("result")) == 1) {
					fragment.runOnUiThread(new NewsContentFragment$17$1(this));
				} else {
					fragment.runOnUiThread(new NewsContentFragment$17$2(this));
				}
			} else {
				String s = object.getString("error_msg");
				fragment.runOnUiThread(new NewsContentFragment$17$3(this, s));
			}
		}
	}
}
