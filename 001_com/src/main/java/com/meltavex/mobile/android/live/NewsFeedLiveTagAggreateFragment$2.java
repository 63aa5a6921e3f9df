/*
 * Pull-down listener for the fragment's list. A refresh resets paging to page 1 and reloads
 * without the progress bar. Load-more keeps pageIndex, which the success handler has already
 * advanced, and fetches that page.
 */
package com.meltavex.mobile.android.live;

import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener;

final class NewsFeedLiveTagAggreateFragment$2 implements ScrollOverListView.OnPullDownListener {

	private NewsFeedLiveTagAggreateFragment fragment;

	NewsFeedLiveTagAggreateFragment$2(final NewsFeedLiveTagAggreateFragment fragment) {
		this.fragment = fragment;
	}
	@Override 
	public final void onRefresh() {
		fragment.isRefreshing = true;
		fragment.pageIndex = 1;
		fragment.loadLiveList(false);

	}
	@Override 
	public final void onLoadMore() {
		fragment.isRefreshing = false;
		fragment.reloadLiveList(false);
	}
}
