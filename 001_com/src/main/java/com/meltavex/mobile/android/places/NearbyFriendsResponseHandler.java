package com.meltavex.mobile.android.places;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Reply to one page of NearbyFriendsList: "friends_list" rows and the total "count". reset: the page
 * replaces the rows instead of being added to them.
 */
class NearbyFriendsResponseHandler implements INetResponse {
	private final NearbyFriendsList activity;
	private final boolean reset;

	NearbyFriendsResponseHandler(NearbyFriendsList activity, boolean reset) {
		this.activity = activity;
		this.reset = reset;
	}

	public void response(INetRequest request, final JsonObject value) {
		if (value == null) {
			activity.runOnUiThread(new NearbyFriendsErrorRunnable(activity));
			return;
		}
		if (!Methods.isSuccess(value, false)) {
			activity.handleRequestError(value);
			return;
		}
		final JsonArray list = value.getJsonArray("friends_list");
		final int count = (int) value.getNum("count");
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.checking = false;
				activity.progressDialog.hide();
				activity.setTitleProgress(false);
				if (reset) {
					activity.adapter.makeList(list, count);
				} else {
					activity.adapter.appendList(list, count);
				}
			}
		});
	}
}
