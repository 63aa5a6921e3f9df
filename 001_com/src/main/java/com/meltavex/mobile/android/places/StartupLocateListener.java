package com.meltavex.mobile.android.places;

import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Listener of the check BaseLocationActivity starts when its cached location is over an hour
 * old: a result with coordinates is written to the location cache.
 */
class StartupLocateListener implements LocateListener {
	private final BaseLocationActivity activity;

	StartupLocateListener(BaseLocationActivity activity) {
		this.activity = activity;
	}

	public void onLocateSuccess(JsonObject location, int code) {
		long lat = location.getNum("lat_gps", 255000000L);
		long lon = location.getNum("lon_gps", 255000000L);
		if (lat != 255000000L && lon != 255000000L) {
			PreferenceLocationCache cache = new PreferenceLocationCache();
			cache.latitude = lat;
			cache.longitude = lon;
			cache.needDeflect = (int) location.getNum("need2deflect", 0);
			cache.timestamp = System.currentTimeMillis();
			PreferenceLocationCache.save(cache, activity, false);
		}
		activity.onLocateFinished();
	}

	public void onLocateFailed(int code) {
		activity.onLocateFinished();
	}
}
