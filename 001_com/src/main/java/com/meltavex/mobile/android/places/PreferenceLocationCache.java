/*
 * Stores the last location fix in the "MY_PREF" SharedPreferences as one underscore-joined string:
 * latitude, longitude, needDeflect and timestamp. load parses that string and treats it as valid
 * for five minutes after its timestamp. save writes it and, unless saveName is true, also triggers
 * PoiActivityNotice.checkActivityNotice with the coordinates.
 */
package com.meltavex.mobile.android.places;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceLocationCache {
	/**
	 * Default coordinates. save refuses to write while either coordinate still holds this value,
	 * and load keeps them when nothing usable is stored.
	 */
	public long latitude = 255000000;
	public long longitude = 255000000;
	public int needDeflect = 0;
	public long timestamp = 0;
	public boolean valid = false;
	private static final String KEY_LAT_LON_TIME = "LatLonTime";
	/**
	 * Five minutes, which is 300000 ms.
	 */
	private static final long validityMillis = 5 * 60 * 1000;

	public static PreferenceLocationCache load(Context context) {
		PreferenceLocationCache cache = new PreferenceLocationCache();
		SharedPreferences sp = context.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);

		String latlontime = sp.getString(KEY_LAT_LON_TIME, null);
		cache.valid = false;
		if (latlontime != null) {
			String[] a = latlontime.split("_");
			// Only a string with exactly four parts is read; otherwise the defaults stay and valid
			// remains false. A non-numeric part makes valueOf throw NumberFormatException.
			if (a != null && a.length == 4) {
				cache.latitude = Long.valueOf(a[0]);
				cache.longitude = Long.valueOf(a[1]);
				cache.needDeflect = Integer.valueOf(a[2]);
				cache.timestamp = Long.valueOf(a[3]);
				// Example: a fix 200000 ms old is valid and one 400000 ms old is not. A timestamp
				// in the future gives a negative difference, so it counts as valid.
				if (System.currentTimeMillis() - cache.timestamp <= validityMillis) {
					cache.valid = true;
				}
			}
		}

		return cache;
	}
	/**
	 * For each frame of a fresh Throwable, writes "class.method" on one line, then an indented
	 * line "index--method--file--line".
	 */
	private static synchronized String getStackTraceText(){
		StringBuffer sb = new StringBuffer();  
        StackTraceElement[] stackArray = (new Throwable()).getStackTrace();  
        for (int i = 0; i < stackArray.length; i++) {  
            StackTraceElement element = stackArray[i];  
            sb.append(element.getClassName()).append(".").append(  
                    element.getMethodName()).append("\n");  
            sb.append("   ").append(i).append("--").append(  
                    element.getMethodName());  
            sb.append("--").append(element.getFileName());  
            sb.append("--").append(element.getLineNumber()).append("\n");  
        }  
        return sb.toString();
	}

	public static synchronized void save(final PreferenceLocationCache cache, Context context,boolean saveName) {
		// The stored timestamp is taken from the cache as given, not from the clock, so callers
		// set it before saving.
		if (cache != null && cache.latitude != 255000000 && cache.longitude != 255000000) {
			SharedPreferences sp = context.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();

			StringBuffer sb = new StringBuffer();
			sb.append(cache.latitude)
					.append("_").append(cache.longitude)
					.append("_").append(cache.needDeflect)
					.append("_").append(cache.timestamp);
			editor.putString(KEY_LAT_LON_TIME, sb.toString());

			// commit writes synchronously, so the value is on disk before the notice check runs.
			editor.commit();

			if(!saveName){
			final long latitude = cache.latitude,longitude=cache.longitude;
			final int needDeflect=cache.needDeflect;
			PoiActivityNotice.checkActivityNotice(latitude, longitude, null, true);
			}

		}
	}

	@Override
	public String toString() {
		return "lat = " + latitude + " lon = " + longitude + " need2deflect " + needDeflect + "valid " + valid;
	}

}
