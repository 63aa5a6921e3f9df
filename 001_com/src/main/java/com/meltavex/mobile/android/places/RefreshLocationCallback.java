package com.meltavex.mobile.android.places;

import com.meltavex.mobile.utils.json.JsonObject;

/** Location check of C_PoiList, refresh: the first page is fetched again with the new fix. */
class RefreshLocationCallback implements LocateListener {
	private final C_PoiList list;

	RefreshLocationCallback(C_PoiList list) {
		this.list = list;
	}

	public void onLocateSuccess(JsonObject location, int code) {
		synchronized (list.lock) {
			list.locationResult = location;
			list.locationPending = false;
		}
		list.onLocationResult(location);
		list.loadPois(false, null, true, 0);
	}

	public void onLocateFailed(int code) {
		synchronized (list.lock) {
			list.locationPending = false;
		}
		list.onLocateFinished();
	}
}
