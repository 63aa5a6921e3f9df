package com.meltavex.mobile.android.places;

import android.view.View;

/** The create-place row of C_PoiList: opens C_CreatePoi with the typed name at the current place. */
class PoiClickListener implements View.OnClickListener {
	private final C_PoiList list;

	PoiClickListener(C_PoiList list) {
		this.list = list;
	}

	public void onClick(View v) {
		String name = list.searchEditText.getText().toString().trim();
		C_CreatePoi.launch(list, list.latGps, list.lonGps, list.deflectFlag, list.fromSource, name);
	}
}
