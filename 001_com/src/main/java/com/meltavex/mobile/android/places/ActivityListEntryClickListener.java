package com.meltavex.mobile.android.places;

import android.view.View;

/** Header row of PlacesNewActivity: the nearby activities list. */
class ActivityListEntryClickListener implements View.OnClickListener {
	private final PlacesNewActivity activity;

	ActivityListEntryClickListener(PlacesNewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		NearbyActivityList.start(activity, null, 0);
	}
}
