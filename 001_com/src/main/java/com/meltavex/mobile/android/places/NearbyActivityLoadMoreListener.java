package com.meltavex.mobile.android.places;

import com.meltavex.mobile.android.view.LoadMoreViewItem;

/** Footer of NearbyActivityList: asks for the next page. */
class NearbyActivityLoadMoreListener implements LoadMoreViewItem.onLoadListener {
	private final NearbyActivityList activity;

	NearbyActivityLoadMoreListener(NearbyActivityList activity) {
		this.activity = activity;
	}

	public void onLoad() {
		activity.loadPage(false, false);
	}
}
