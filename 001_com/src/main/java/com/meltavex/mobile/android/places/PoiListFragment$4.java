/*
 * Click handler that opens the create-POI screen, seeded with the fragment's GPS position, deflect
 * flag, place name and current search text.
 */
package com.meltavex.mobile.android.places;

import android.view.View;

class PoiListFragment$4 implements View.OnClickListener {
	private PoiListFragment fragment;

	PoiListFragment$4(PoiListFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View view) {
		// The text is read before hideInput runs; with no search field the keyword is null.
		String keyword = this.fragment.searchInput != null ? this.fragment.searchInput.getText().toString() : null;
		this.fragment.hideInput();
		CreatePoiFragment.start(this.fragment.activity, this.fragment.latitudeGps, this.fragment.longitudeGps, this.fragment.needDeflect, this.fragment.placeName, keyword, 256);
	}
}
