package com.meltavex.mobile.android.places;

import android.view.View;

/** Title bar back button of NearbyFriendsList. */
class NearbyFriendsLeftButtonListener implements View.OnClickListener {
	private final NearbyFriendsList activity;

	NearbyFriendsLeftButtonListener(NearbyFriendsList activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
