package com.meltavex.mobile.android.places;

import com.meltavex.mobile.android.view.LoadMoreViewItem;

/** Footer of NearbyFriendsList: asks for the next page. */
class NearbyFriendsLoadMoreListener implements LoadMoreViewItem.onLoadListener {
	private final NearbyFriendsList activity;

	NearbyFriendsLoadMoreListener(NearbyFriendsList activity) {
		this.activity = activity;
	}

	public void onLoad() {
		activity.loadPage(false, false);
	}
}
