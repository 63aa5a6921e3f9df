/*
 * Answers a network response by waiting two seconds and then asking again for recommended friends,
 * using the fragment's current page index, page size, request type and source type, with the
 * result going to the stored callback.
 */
package com.meltavex.mobile.android.loginfree;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

class RecommendFriendsFragment$4 implements INetResponse {
	private RecommendFriendsFragment fragment;
	private INetResponse callback;

	RecommendFriendsFragment$4(RecommendFriendsFragment recommendfriendsfragment, INetResponse inetresponse) {
		fragment = recommendfriendsfragment;
		callback = inetresponse;
	}

	@Override
	public final void response(INetRequest inetrequest, JsonValue jsonvalue) {
		try {
			// Blocks whichever thread delivers the response for 2000 ms; the response content is
			// ignored.
			Thread.sleep(2000L);
			ServiceProvider.getRecommendFriends(null, fragment.pageIndex, fragment.pageSize, fragment.requestType, Variables.account, fragment.sourceType, callback, 581);
		} catch (InterruptedException interruptedexception) {
			// If the wait is interrupted, the follow-up request is skipped.
			interruptedexception.printStackTrace();
		}
	}
}
