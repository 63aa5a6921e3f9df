/*
 * Load-more listener that calls loadPoiPage with true as its second argument and 0 as the code,
 * where the locate listeners pass false and a code derived from the error.
 */
package com.meltavex.mobile.android.places;

import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.android.view.LoadMoreViewItem.onLoadListener;

class PoiListFragment$3 implements LoadMoreViewItem.onLoadListener {
	private PoiListFragment fragment;

	PoiListFragment$3(PoiListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoad() {
		PoiListFragment.loadPoiPage(this.fragment, true, null, false, 0);
	}
}
