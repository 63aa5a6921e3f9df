package com.meltavex.mobile.android.ui.friends;

import com.meltavex.mobile.android.service.ServiceClient;
import com.meltavex.mobile.android.view.LoadMoreViewItem;

/**
 * The load-more footer of the page search: asks for the next page of the same keyword.
 */
class PagesLoadMoreListener implements LoadMoreViewItem.onLoadListener {
	private final SearchPageActivity activity;

	PagesLoadMoreListener(SearchPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoad() {
		if (activity.keyword == null || activity.keyword.length() == 0) {
			activity.loadMoreView.stopLoading();
			return;
		}
		activity.pageIndex++;
		ServiceClient.searchPages(activity.keyword, new SearchPagesCallback(activity), activity.pageIndex);
	}
}
