package com.meltavex.mobile.android.places;

import android.view.View;

/** Title bar refresh of NearbyActivityList. */
class NearbyActivityRefreshListener implements View.OnClickListener {
	private final NearbyActivityList activity;

	NearbyActivityRefreshListener(NearbyActivityList activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.refresh();
	}
}
