/*
 * Response callback for an accept action on one item with up to three buttons. It holds the item
 * and the buttons for the UI-thread handler. For a JSON-object reply only, it posts that handler
 * with the request and the reply and does no work on its own thread.
 */
package com.meltavex.mobile.android.news;

import android.widget.Button;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class NewsContentFragment$19 implements INetResponse {

	final NewsContentFragment fragment;

	final NewsFriendItem item;
	final Button button;
	final Button secondButton;
	final Button thirdButton;

	NewsContentFragment$19(NewsContentFragment newsContentFragment,
			NewsFriendItem item, Button button, Button secondButton,
			Button thirdButton) {
		this.fragment = newsContentFragment;
		this.item = item;
		this.button = button;
		this.secondButton = secondButton;
		this.thirdButton = thirdButton;
	}

	@Override
	public final void response(INetRequest request, JsonValue response) {
		if (response instanceof JsonObject) {
			JsonObject object = (JsonObject) response;
			fragment.runOnUiThread(new NewsContentFragment$19$1(this, request, object));
		}
	}
}
