package com.meltavex.mobile.android.places;

import android.view.View;

/** Header row of PlacesNewActivity: the nearby friends list. */
class FriendsListEntryClickListener implements View.OnClickListener {
	private final PlacesNewActivity activity;

	FriendsListEntryClickListener(PlacesNewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		NearbyFriendsList.start(activity);
	}
}
