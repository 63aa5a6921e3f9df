package com.meltavex.mobile.android.ui.friends;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Reply to one page of the page search: on the UI thread the progress closes, the results are
 * appended and the load-more footer shows while more pages remain.
 */
class SearchPagesCallback implements INetResponse {
	private static final String[] LIST_KEYS = { "page_list", "result_list" };

	private final SearchPageActivity activity;

	SearchPagesCallback(SearchPageActivity activity) {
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
					Methods.showToast("没有找到相关的公共主页", false);
				}
				activity.onFriendsLoaded(array);
				long total = value.getNum("count", value.getNum("total", 0));
				boolean hasMore = got > 0 && (total <= 0 || activity.resultItems.size() < total);
				activity.setLoadMoreVisible(hasMore);
			}
		});
	}
}
