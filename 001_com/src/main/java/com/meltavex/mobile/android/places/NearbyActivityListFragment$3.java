/*
 * UI-thread task posted by refreshListIfIdle; it refreshes the list only while the list is
 * visible.
 */
package com.meltavex.mobile.android.places;

class NearbyActivityListFragment$3 implements Runnable {

	private NearbyActivityListFragment fragment;
	NearbyActivityListFragment$3(NearbyActivityListFragment nearbyActivityListFragment) {
		this.fragment = nearbyActivityListFragment;
	}

	@Override
	public void run() {
		if (this.fragment.isListVisible())
			this.fragment.refreshList();
	}
}
