package com.meltavex.mobile.android.places;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** The search button of C_PoiList: searches the server for the typed keyword. */
class SearchButtonClickListener implements View.OnClickListener {
	private final C_PoiList list;

	SearchButtonClickListener(C_PoiList list) {
		this.list = list;
	}

	public void onClick(View v) {
		search(list);
	}

	/** Returns false when nothing is typed. */
	static boolean search(C_PoiList list) {
		String keyword = list.searchEditText.getText().toString().trim();
		if (TextUtils.isEmpty(keyword)) {
			return false;
		}
		InputMethodManager imm = (InputMethodManager) list.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(list.searchEditText.getWindowToken(), 0);
		}
		list.searchFooterLoadMore.startLoading();
		C_PoiList.searchPois(list, keyword);
		return true;
	}
}
