/*
 * Runnable that opens a POI detail screen without locating, using the POI id, distance,
 * coordinates and name carried in the intent extras.
 */
package com.meltavex.mobile.android.places;

import android.content.Intent;

class PoiListFragment$7 implements Runnable {
	private PoiListFragment fragment;
	private Intent intent;

	PoiListFragment$7(PoiListFragment fragment, Intent intent) {
		this.fragment = fragment;
		this.intent = intent;
	}

	public void run() {
		String pid = this.intent.getStringExtra("pid");
		int distance = this.intent.getIntExtra("d", 0);
		// A missing coordinate defaults to 255000000, the value the list response handler treats
		// as no coordinate; a missing distance defaults to 0.
		long latGps = this.intent.getLongExtra("lat_gps", 255000000L);
		long lonGps = this.intent.getLongExtra("lon_gps", 255000000L);
		String poiName = this.intent.getStringExtra("poi_name");
		PoiFragment.startWithoutLocate(this.fragment.activity, pid, distance, latGps, lonGps, 0, poiName, false);
	}
}
