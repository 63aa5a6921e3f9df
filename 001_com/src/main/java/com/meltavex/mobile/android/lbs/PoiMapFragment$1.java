package com.meltavex.mobile.android.lbs;

import android.view.View;

/**
 * The header's close button of PoiMapFragment: the page is closed on the UI thread.
 */
class PoiMapFragment$1 implements View.OnClickListener {
	final PoiMapFragment fragment;

	PoiMapFragment$1(PoiMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.activity.runOnUiThread(new PoiMapFragment$1$1(this));
	}
}
