package com.meltavex.mobile.android.places;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The keyboard's search key in C_PoiList: searches the server for the typed keyword. */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
	private final C_PoiList list;

	SearchEditorActionListener(C_PoiList list) {
		this.list = list;
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_UNSPECIFIED) {
			return false;
		}
		return SearchButtonClickListener.search(list);
	}
}
