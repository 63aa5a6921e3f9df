package com.meltavex.mobile.android.places;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * One page of PlacesNewActivity's all-friends list ("friends_list", total "count"). firstPage:
 * the load started with the location check, whose page replaces the rows; later pages are added.
 */
class AllFriendsResponseHandler implements INetResponse {
	private final PlacesNewActivity activity;
	private final boolean firstPage;

	AllFriendsResponseHandler(PlacesNewActivity activity, boolean firstPage) {
		this.activity = activity;
		this.firstPage = firstPage;
	}

	public void response(INetRequest request, JsonObject value) {
		if (value == null || !Methods.isSuccess(value, false)) {
			final String error = value == null ? null : value.getString("error_msg");
			activity.runOnUiThread(new Runnable() {
				public void run() {
					activity.loadMoreView.stopLoading();
					if (firstPage) {
						activity.showAllFriendsError(error == null ? "加载好友位置失败" : error);
					} else if (error != null) {
						Methods.showToast(error, false);
					}
				}
			});
			return;
		}
		final JsonArray list = value.getJsonArray("friends_list");
		final int count = (int) value.getNum("count");
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.loadMoreView.stopLoading();
				if (firstPage) {
					activity.adapter.makeList(list, count);
				} else {
					activity.adapter.appendList(list, count);
				}
				if (activity.adapter.getCount() == 0) {
					activity.showAllFriendsError("还没有好友的位置");
				} else {
					activity.hideAllFriendsLoading();
				}
			}
		});
	}
}
