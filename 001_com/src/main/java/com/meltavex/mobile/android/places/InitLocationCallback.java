package com.meltavex.mobile.android.places;

import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Location check of C_PoiList, the first locate: the first page is loaded with the fix (from the
 * given place data when there is some).
 */
class InitLocationCallback implements LocateListener {
	private final C_PoiList list;

	InitLocationCallback(C_PoiList list) {
		this.list = list;
	}

	public void onLocateSuccess(JsonObject location, int code) {
		synchronized (list.lock) {
			list.locationResult = location;
			list.locationPending = false;
		}
		list.onLocationResult(location);
		list.loadPois(false, list.poiData, true, 0);
	}

	public void onLocateFailed(int code) {
		synchronized (list.lock) {
			list.locationPending = false;
		}
		list.onLocateFinished();
	}
}
