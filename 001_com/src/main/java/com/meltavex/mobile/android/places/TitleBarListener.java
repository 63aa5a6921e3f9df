package com.meltavex.mobile.android.places;

import android.view.View;

/** A tap on C_PoiList's title bar: back to the top of the list. */
class TitleBarListener implements View.OnClickListener {
	private final C_PoiList list;

	TitleBarListener(C_PoiList list) {
		this.list = list;
	}

	public void onClick(View v) {
		list.returnToTop();
	}
}
