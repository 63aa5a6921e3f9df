package com.meltavex.mobile.android.lbs;

import android.content.Context;

import com.meltavex.mobile.android.places.PreferenceLocationCache;

/**
 * A located position for the LBS pages; kept in the same store as PreferenceLocationCache.
 * 255000000 marks an unset coordinate.
 */
public class LocationCache {
	public long time = 0;
	public long latGps = 255000000;
	public long lonGps = 255000000;
	public int need2deflect = 0;

	public static void save(LocationCache data, Context context, boolean saveName) {
		if (data == null) {
			return;
		}
		PreferenceLocationCache cache = new PreferenceLocationCache();
		cache.timestamp = data.time;
		cache.latitude = data.latGps;
		cache.longitude = data.lonGps;
		cache.needDeflect = data.need2deflect;
		PreferenceLocationCache.save(cache, context, saveName);
	}
}
