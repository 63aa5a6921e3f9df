package com.meltavex.mobile.android.places;

import android.view.View;

/** Title bar refresh of PlacesNewActivity. */
class PlacesRefreshListener implements View.OnClickListener {
	private final PlacesNewActivity activity;

	PlacesRefreshListener(PlacesNewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.refresh();
	}
}
