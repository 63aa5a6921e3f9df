package com.meltavex.mobile.android.places;

import android.app.Activity;

/**
 * Opens a place's page (PoiFragment) from the C_ place screens.
 */
public class C_Poi {

	/** A place just created here: d is its deflect flag. */
	public static void start(Activity activity, String pid, int d, long lat, long lon, String name) {
		PoiFragment.startPoi(activity, pid, 0L, lat, lon, d, name, 0);
	}

	/** A place picked from a list: htf is the entry type, statistic the list's click statistic. */
	public static void show(Activity activity, String pid, long lbsId, long lat, long lon, int d, String name,
			int htf, String statistic) {
		PoiFragment.openInFragment(activity, pid, lbsId, lat, lon, d, name, htf, statistic);
	}
}
