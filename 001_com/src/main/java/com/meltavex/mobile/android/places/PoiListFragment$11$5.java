/*
 * Runnable that stops the load-more footer's spinner once a load-more request has been answered.
 */
package com.meltavex.mobile.android.places;

class PoiListFragment$11$5 implements Runnable {
	private PoiListFragment$11 outer;

	PoiListFragment$11$5(PoiListFragment$11 outer) {
		this.outer = outer;
	}

	public void run() {
		this.outer.fragment.loadMoreView.stopLoading();
	}
}
