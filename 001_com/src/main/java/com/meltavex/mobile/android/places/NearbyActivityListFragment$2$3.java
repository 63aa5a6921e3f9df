/*
 * Last UI-thread step of every response that passes the early checks, whether it succeeded or
 * failed. It ends the refresh and load-more indicators, then scrolls to the top once if
 * needsReturnTop was set, clearing the flag first.
 */
package com.meltavex.mobile.android.places;

class NearbyActivityListFragment$2$3 implements Runnable {

	private NearbyActivityListFragment$2 responseHandler;

	NearbyActivityListFragment$2$3(
			NearbyActivityListFragment$2 nearbyActivityListFragment$2) {
		this.responseHandler = nearbyActivityListFragment$2;
	}

	@Override
	public void run() {
		this.responseHandler.fragment.listView.refreshComplete();
		this.responseHandler.fragment.listView.loadMoreComplete();

		if (this.responseHandler.fragment.needsReturnTop) {
			this.responseHandler.fragment.needsReturnTop = false;
			this.responseHandler.fragment.returnTop();
		}
	}
}
