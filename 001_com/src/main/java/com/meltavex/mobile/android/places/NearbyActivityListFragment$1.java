/*
 * Location callback created by locateAndLoad. On a successful fix it stores the coordinates, city
 * info and flags on the fragment, then loads data using the flags captured at construction. Start,
 * failure and cancel are ignored.
 */
package com.meltavex.mobile.android.places;

import com.meltavex.mobile.android.lbs.BaseLocationImpl$LocateStatusListener;

import com.meltavex.mobile.utils.json.JsonObject;

class NearbyActivityListFragment$1 implements BaseLocationImpl$LocateStatusListener {
	private boolean isAppend;
	private NearbyActivityListFragment fragment;
	private boolean resetData;

	NearbyActivityListFragment$1(
			NearbyActivityListFragment nearbyActivityListFragment,
			boolean resetData, boolean isAppend) {
		this.fragment = nearbyActivityListFragment;
		this.resetData = resetData;
		this.isAppend = isAppend;
	}

	@Override
	public void onLocateStart() {
		// Do nothing
	}

	@Override
	public void onLocateSuccess(long latGcj, long lonGcj, JsonObject cityInfo,
			int needDeflect, boolean showAddress, boolean locationStored) {
		this.fragment.setLocationData(latGcj, lonGcj, cityInfo,
				needDeflect, locationStored);
		// This runs after setLocationData so the load sees the new fix. showAddress is passed as
		// loadData's isRefresh argument.
		this.fragment.loadData(resetData, isAppend, showAddress);
	}

	@Override
	public void onLocateFailed() {
		// Do nothing
	}

	@Override
	public void onLocateCanceled() {
		// Do nothing
	}
}
