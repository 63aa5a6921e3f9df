package com.meltavex.mobile.android.ui.friends;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The hook of the friend-request editor opened from a search result: the extra text written
 * (msg.obj, may be empty) goes with the friend request; once sent the row is marked handled.
 */
class AddFriendCallback extends Handler {
	private final SearchFriendsActivity activity;
	private final FriendItem item;

	AddFriendCallback(SearchFriendsActivity activity, FriendItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void handleMessage(Message msg) {
		String text = msg.obj == null ? "" : msg.obj.toString().trim();
		ServiceProvider.addFriend(item.getUserId(), text, new INetResponse() {
			@Override
			public void response(final INetRequest request, final JsonObject value) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (value != null && Methods.noError(request, value)) {
							item.setHandled(true);
							Methods.showToast("好友请求已发送", false);
							if (activity.adapter != null) {
								activity.adapter.notifyDataSetChanged();
							}
						}
					}
				});
			}
		}, false, 0);
	}
}
