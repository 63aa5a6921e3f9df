/*
 * Runs on the UI thread to push one page of parsed items into the adapter. When the handler was
 * built for a reload, the adapter is emptied first, so the page replaces the rows instead of
 * extending them.
 */
package com.meltavex.mobile.android.places;

import java.util.ArrayList;

class NearbyActivityListFragment$2$1 implements Runnable {

	private NearbyActivityListFragment$2 responseHandler;
	private ArrayList items;

	NearbyActivityListFragment$2$1(
			NearbyActivityListFragment$2 nearbyActivityListFragment$2,
			ArrayList partItems) {
		this.responseHandler = nearbyActivityListFragment$2;
		this.items = partItems;
	}

	@Override
	public void run() {
		if (this.responseHandler.clearExisting)
			this.responseHandler.fragment.adapter.clearItems();
		this.responseHandler.fragment.adapter.addItems(this.items);
	}

}
