/*
 * Runnable that checks whether the list is empty and, if so, shows the fragment's empty view.
 */
package com.meltavex.mobile.android.places;

class PoiListFragment$15 implements Runnable {
	private PoiListFragment fragment;

	PoiListFragment$15(PoiListFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		if (this.fragment.isListEmpty()) {
			this.fragment.showEmptyView();
		}

	}
}
