package com.meltavex.mobile.android.places;

import android.view.View;

/** Title bar refresh of NearbyFriendsList. */
class NearbyFriendsRefreshListener implements View.OnClickListener {
	private final NearbyFriendsList activity;

	NearbyFriendsRefreshListener(NearbyFriendsList activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.refresh();
	}
}
