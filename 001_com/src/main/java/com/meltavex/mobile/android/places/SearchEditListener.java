package com.meltavex.mobile.android.places;

import com.meltavex.mobile.android.utils.Listener;

/** C_PoiList's search box was cleared: all nearby places show again. */
class SearchEditListener implements Listener {
	private final C_PoiList list;

	SearchEditListener(C_PoiList list) {
		this.list = list;
	}

	public void onTrigger() {
		C_PoiList.showSearchResult(list, "");
	}
}
