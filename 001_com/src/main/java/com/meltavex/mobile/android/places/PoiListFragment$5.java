/*
 * Load listener for the search footer that takes the current search text, closes the soft keyboard
 * and runs the search again through reloadWithKeyword.
 */
package com.meltavex.mobile.android.places;

import android.view.inputmethod.InputMethodManager;

import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.android.view.LoadMoreViewItem.onLoadListener;

class PoiListFragment$5 implements LoadMoreViewItem.onLoadListener {
	private PoiListFragment fragment;

	PoiListFragment$5(PoiListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoad() {
		String keyword = null;
		InputMethodManager inputManager = (InputMethodManager) this.fragment.activity.getSystemService("input_method");
		// With no search field the keyword stays null and the keyboard is left as it is, but the
		// reload still runs.
		if (this.fragment.searchInput != null) {
			keyword = this.fragment.searchInput.getText().toString();
			inputManager.hideSoftInputFromWindow(this.fragment.searchInput.getWindowToken(), 0);
		}

		PoiListFragment.reloadWithKeyword(this.fragment, keyword);
	}
}
