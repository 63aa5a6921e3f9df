package com.meltavex.mobile.android.places;

import android.view.View;

/** Title bar back button of NearbyActivityList. */
class NearbyActivityLeftButtonListener implements View.OnClickListener {
	private final NearbyActivityList activity;

	NearbyActivityLeftButtonListener(NearbyActivityList activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
