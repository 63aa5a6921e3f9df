package com.meltavex.mobile.android.places;

import com.meltavex.mobile.android.view.LoadMoreViewItem;

/** The "搜索附近" footer of C_PoiList: searches the server for the typed keyword. */
class SearchFooterLoadListener implements LoadMoreViewItem.onLoadListener {
	private final C_PoiList list;

	SearchFooterLoadListener(C_PoiList list) {
		this.list = list;
	}

	public void onLoad() {
		C_PoiList.searchPois(list, list.searchEditText.getText().toString().trim());
	}
}
