/*
 * Handles a recommend-friends JSON response on the UI thread. On success it ends the list's
 * load-more state and adds the parsed friend_list users. On failure it reports the error. Both
 * paths hide the footer and turn the progress indicator off.
 */
package com.meltavex.mobile.android.loginfree;

import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class RecommendFriendsFragment$6$1 implements Runnable {
	private JsonValue jvAll;
	private INetRequest request;
	private RecommendFriendsFragment$6 parent;

	RecommendFriendsFragment$6$1(RecommendFriendsFragment$6 recommendfriendsfragment_6, JsonValue jsonvalue, INetRequest inetrequest) {
		parent = recommendfriendsfragment_6;
		jvAll = jsonvalue;
		request = inetrequest;
	}

	@Override
	public void run() {
		// A value that is not a JSON object is dropped without hiding the footer or turning
		// progress off.
		if (jvAll instanceof JsonObject) {
			JsonObject jsonobject = (JsonObject) jvAll;
			(new StringBuilder("obj =")).append(jsonobject.toString()).toString();
			if (Methods.noError(request, jsonobject)) {
				parent.fragment.listView.notifyLoadMoreComplete();
				parent.fragment.setFooterVisible(false);
				JsonArray jsonarray = jsonobject.getJsonArray("friend_list");
				// A missing or empty friend_list shows the empty error instead of adding users.
				if (jsonarray != null && jsonarray.size() > 0) {
					parent.fragment.addParsedUsers(jsonarray);
				} else {
					ErrorMessageUtils.showEmptyError(true);
				}
			} else {
				parent.fragment.setFooterVisible(false);
				long l = jsonobject.getNum("error_code");
				String errorMsg = jsonobject.getString("error_msg");
				// Codes -99 and -97 show the network error; any other code shows the server's
				// error_msg as a toast.
				if (l == -99L || l == -97L) {
					ErrorMessageUtils.showNetworkError(true);
				} else {
					Methods.showToast(errorMsg, false);
				}
			}
			parent.fragment.notifyProgress(false);
		}
	}

}
