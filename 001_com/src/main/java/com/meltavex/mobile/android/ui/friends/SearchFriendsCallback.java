package com.meltavex.mobile.android.ui.friends;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Reply to one page of the friend search: on the UI thread the progress closes, the results are
 * appended and the load-more footer shows while more pages remain.
 */
class SearchFriendsCallback implements INetResponse {
	private static final String[] LIST_KEYS = { "user_list", "friend_list", "result_list" };

	private final SearchFriendsActivity activity;

	SearchFriendsCallback(SearchFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void response(final INetRequest request, final JsonObject value) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.showLoading(null, false);
				activity.loadMoreView.stopLoading();
				if (value == null || !Methods.noError(request, value)) {
					activity.setLoadMoreVisible(false);
					return;
				}
				JsonArray array = null;
				for (String key : LIST_KEYS) {
					array = value.getJsonArray(key);
					if (array != null) {
						break;
					}
				}
				int got = array == null ? 0 : array.size();
				if (got == 0 && activity.pageIndex == 1) {
					Methods.showToast("没有找到相关的人", false);
				}
				activity.onFriendsLoaded(array);
				long total = value.getNum("count", value.getNum("total", 0));
				boolean hasMore = got > 0 && (total <= 0 || activity.resultItems.size() < total);
				activity.setLoadMoreVisible(hasMore);
			}
		});
	}
}
