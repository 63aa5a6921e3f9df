package com.meltavex.mobile.android.places;

import com.meltavex.mobile.android.view.LoadMoreViewItem;

/** The load-more footer of C_PoiList: the next page of nearby places. */
class FooterLoadListener implements LoadMoreViewItem.onLoadListener {
	private final C_PoiList list;

	FooterLoadListener(C_PoiList list) {
		this.list = list;
	}

	public void onLoad() {
		list.loading = true;
		C_PoiList.reloadPois(list, true, false, 0);
	}
}
