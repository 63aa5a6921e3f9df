/*
 * Runnable that stops the search footer's spinner and, when the first search page held no results,
 * turns that footer into a no-result hint.
 */
package com.meltavex.mobile.android.places;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Variables;

class PoiListFragment$6$3 implements Runnable {
	private PoiListFragment$6 outer;
	private int count;

	PoiListFragment$6$3(PoiListFragment$6 outer, int count) {
		this.outer = outer;
		this.count = count;
	}

	public void run() {
		this.outer.fragment.searchLoadMoreView.stopLoading();
		// First page came back empty: show the no-result hint as footer
		if (this.outer.fragment.currentPage == 1 && this.count == 0) {
			this.outer.fragment.adapter.setFooter(this.outer.fragment.searchLoadMoreView);
			// The hint is the resource text, then the keyword (or nothing when it is null), then a
			// closing quote character.
			this.outer.fragment.searchLoadMoreView.setHintText(Variables.context.getResources().getString(R.string.places_search_no_result_hint) + (this.outer.keyword == null ? "" : this.outer.keyword) + "\"");
			this.outer.fragment.searchLoadMoreView.setProgressVisible(false);
			// Clearing the listener and hiding the progress keep the hint footer from starting
			// another load.
			this.outer.fragment.searchLoadMoreView.setOnLoadListener(null);
		}

	}
}
