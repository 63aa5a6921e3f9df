/*
 * Runnable that shows the fragment's empty view if the list still has no items after a page load.
 */
package com.meltavex.mobile.android.places;

class PoiListFragment$11$4 implements Runnable {
	private PoiListFragment$11 outer;

	PoiListFragment$11$4(PoiListFragment$11 outer) {
		this.outer = outer;
	}

	public void run() {
		if (this.outer.fragment.isListEmpty()) {
			this.outer.fragment.showEmptyView();
		}

	}
}
