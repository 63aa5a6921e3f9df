/*
 * Passes the recommend-friends network response to the UI thread, where
 * RecommendFriendsFragment$3$1 handles it together with its request and JSON value.
 */
package com.meltavex.mobile.android.loginfree;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

class RecommendFriendsFragment$3 implements INetResponse {
	final RecommendFriendsFragment fragment;

	RecommendFriendsFragment$3(RecommendFriendsFragment recommendfriendsfragment) {
		fragment = recommendfriendsfragment;
	}

	@Override
	public final void response(INetRequest inetrequest, JsonValue jsonvalue) {
		// Posting the handler means any view updates it makes run on the UI thread.
		fragment.runOnUiThread(new RecommendFriendsFragment$3$1(this, jsonvalue, inetrequest));
	}
}
