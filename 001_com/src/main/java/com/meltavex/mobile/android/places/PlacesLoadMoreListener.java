package com.meltavex.mobile.android.places;

import com.meltavex.mobile.android.view.LoadMoreViewItem;

/** Footer of PlacesNewActivity: the next page of all friends. */
class PlacesLoadMoreListener implements LoadMoreViewItem.onLoadListener {
	private final PlacesNewActivity activity;

	PlacesLoadMoreListener(PlacesNewActivity activity) {
		this.activity = activity;
	}

	public void onLoad() {
		activity.loadAllFriends(false);
	}
}
