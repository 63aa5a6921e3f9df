/*
 * Passes a network response to the UI thread, where RecommendFriendsFragment$6$1 adds the friend
 * list or shows the error.
 */
package com.meltavex.mobile.android.loginfree;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

class RecommendFriendsFragment$6 implements INetResponse {
	final RecommendFriendsFragment fragment;

	RecommendFriendsFragment$6(RecommendFriendsFragment recommendfriendsfragment) {
		fragment = recommendfriendsfragment;
	}

	@Override
	public final void response(INetRequest inetrequest, JsonValue jsonvalue) {
		// The request is passed along so Methods.noError can check the response against it.
		fragment.runOnUiThread(new RecommendFriendsFragment$6$1(this, jsonvalue,
				inetrequest));
	}
}
