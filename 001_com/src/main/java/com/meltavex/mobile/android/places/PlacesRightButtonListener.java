package com.meltavex.mobile.android.places;

import android.os.Bundle;
import android.view.View;

import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

/** "报到" of PlacesNewActivity: the place list to check in at. */
class PlacesRightButtonListener implements View.OnClickListener {
	private final PlacesNewActivity activity;

	PlacesRightButtonListener(PlacesNewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putInt("htf", 391);
		bundle.putString("title", "");
		TerminalIAcitvity.show(activity, PoiListFragment.class, bundle, true, false, 0);
	}
}
