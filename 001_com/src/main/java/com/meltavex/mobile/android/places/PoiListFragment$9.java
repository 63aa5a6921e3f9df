/*
 * Text watcher on the search field that toggles the clear button and the list header, and starts a
 * search on every edit.
 */
package com.meltavex.mobile.android.places;

import android.text.Editable;
import android.text.TextWatcher;

class PoiListFragment$9 implements TextWatcher {
	private PoiListFragment fragment;

	PoiListFragment$9(PoiListFragment fragment) {
		this.fragment = fragment;
	}

	public void afterTextChanged(Editable editable) {
	}

	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence text, int start, int before, int count) {
		// Whitespace-only text counts as empty here, but the search below still gets the raw,
		// untrimmed text, empty text included.
		if (this.fragment.searchInput.getText().toString().trim().equals("")) {
			this.fragment.searchInput.hideClearButton();
			this.fragment.headerView.setShowHeader();
		} else {
			this.fragment.searchInput.showClearButton();
			this.fragment.headerView.setHideHeader();
		}

		PoiListFragment.searchPoi(this.fragment, text.toString());
	}
}
