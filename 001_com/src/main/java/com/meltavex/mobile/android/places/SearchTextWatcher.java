package com.meltavex.mobile.android.places;

import android.text.Editable;
import android.text.TextWatcher;

/** C_PoiList's search box: the list shows the places matching what is typed. */
class SearchTextWatcher implements TextWatcher {
	private final C_PoiList list;

	SearchTextWatcher(C_PoiList list) {
		this.list = list;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		C_PoiList.showSearchResult(list, s.toString().trim());
	}
}
