/*
 * Runnable that shows the empty view for the fragment whenever its list turns out to be empty.
 */
package com.meltavex.mobile.android.places;

class PoiListFragment$16 implements Runnable {
	private PoiListFragment fragment;

	PoiListFragment$16(PoiListFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		if (this.fragment.isListEmpty()) {
			this.fragment.showEmptyView();
		}

	}
}
