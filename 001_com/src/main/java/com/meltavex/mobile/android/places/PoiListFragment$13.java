/*
 * Runnable that shows the fragment's empty view only when the list currently holds no items.
 */
package com.meltavex.mobile.android.places;

class PoiListFragment$13 implements Runnable {
	private PoiListFragment fragment;

	PoiListFragment$13(PoiListFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		if (this.fragment.isListEmpty()) {
			this.fragment.showEmptyView();
		}

	}
}
