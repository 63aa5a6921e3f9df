package com.meltavex.mobile.android.places;

import android.view.View;

/**
 * A tap on a place screen's top container scrolls its list back to the top.
 */
class TopContainerClickListener implements View.OnClickListener {
	private final PlacesBaseActivity activity;

	TopContainerClickListener(PlacesBaseActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.returnToTop();
	}
}
