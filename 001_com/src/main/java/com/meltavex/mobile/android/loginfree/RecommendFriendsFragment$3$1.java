package com.meltavex.mobile.android.loginfree;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Shows the recommended users of a "userlist" reply on the UI thread.
 */
class RecommendFriendsFragment$3$1 implements Runnable {
	private RecommendFriendsFragment$3 parent;
	private JsonValue value;
	private INetRequest request;

	RecommendFriendsFragment$3$1(RecommendFriendsFragment$3 parent, JsonValue value, INetRequest request) {
		this.parent = parent;
		this.value = value;
		this.request = request;
	}

	@Override
	public void run() {
		RecommendFriendsFragment fragment = parent.fragment;
		if (value instanceof JsonObject) {
			JsonObject result = (JsonObject) value;
			if (Methods.noError(request, result)) {
				JsonArray users = result.getJsonArray("userlist");
				if (users != null && users.size() > 0) {
					fragment.hasNumber = true;
					fragment.addParsedUsers(users);
				} else {
					fragment.hasNumber = false;
					fragment.setFooterVisible(false);
				}
			} else {
				fragment.setFooterVisible(false);
			}
		} else {
			fragment.hasNumber = false;
		}
		fragment.notifyProgress(false);
	}
}
