package com.meltavex.mobile.android.friends;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/* 加好友请求的结果提示 */
class AddFriendRequestResponse implements INetResponse {
	
	final AllFriendsContentFragment fragment;
	
	AddFriendRequestResponse(AllFriendsContentFragment fragment) {
		this.fragment = fragment;
	}
	
	public final void onJsonResponse(final INetRequest request, final JsonValue response) {
		// Everything runs inside the Runnable passed to fragment.runOnUiThread. A null or
		// non-object response, or one that Methods.noError rejects, shows no message. Otherwise a
		// result of 1 shows success and any other value shows failure.
		fragment.runOnUiThread(new Runnable() {
			public void run() {
				JsonObject result;
				if (response != null && response instanceof JsonObject) {
					result = (JsonObject) response;
					if (Methods.noError(request, result)) {
						int resultReuslt = (int) result.getNum("result");
						if (resultReuslt == 1) {
							Methods.showToast(fragment.getResources().getString(R.string.json_add_friend_success),
									true);
						} else {
							Methods.showToast(fragment.getResources().getString(R.string.json_add_friend_fail),
									true);
						}
					}
				}
			}
		});

	}
}
