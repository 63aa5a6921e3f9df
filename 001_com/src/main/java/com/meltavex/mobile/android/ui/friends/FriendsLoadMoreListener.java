package com.meltavex.mobile.android.ui.friends;

import com.meltavex.mobile.android.service.ServiceClient;
import com.meltavex.mobile.android.view.LoadMoreViewItem;

/**
 * The load-more footer of the friend search: asks for the next page of the same keyword.
 */
class FriendsLoadMoreListener implements LoadMoreViewItem.onLoadListener {
	private final SearchFriendsActivity activity;

	FriendsLoadMoreListener(SearchFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoad() {
		if (activity.keyword == null || activity.keyword.length() == 0) {
			activity.loadMoreView.stopLoading();
			return;
		}
		activity.pageIndex++;
		ServiceClient.searchFriendsPage(activity.keyword, new SearchFriendsCallback(activity), activity.pageIndex);
	}
}
