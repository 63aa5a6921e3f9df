package com.meltavex.mobile.android.places;

import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Location check of NearbyActivityList: a fix is taken over and the first page is loaded with it; a failure
 * goes to onLocateFinished.
 */
class NearbyActivityLocateListener implements LocateListener {
	private final NearbyActivityList activity;

	NearbyActivityLocateListener(NearbyActivityList activity) {
		this.activity = activity;
	}

	public void onLocateSuccess(JsonObject location, int code) {
		synchronized (activity.lock) {
			activity.locationResult = location;
			activity.locationPending = false;
		}
		activity.onLocationResult(location);
		activity.loadPage(true, true);
	}

	public void onLocateFailed(int code) {
		synchronized (activity.lock) {
			activity.locationPending = false;
		}
		activity.onLocateFinished();
	}
}
