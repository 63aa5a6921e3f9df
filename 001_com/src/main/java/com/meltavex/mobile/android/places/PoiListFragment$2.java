/*
 * Location listener that, on a successful locate, stores the position on the fragment and calls
 * loadPoiPage. It passes the fragment's errorCode through unchanged as the final argument, unlike
 * the mapping done in $17. The start, failure and cancel callbacks ignore their events.
 */
package com.meltavex.mobile.android.places;

import com.meltavex.mobile.android.lbs.BaseLocationImpl$LocateStatusListener;

import com.meltavex.mobile.utils.json.JsonObject;

class PoiListFragment$2 implements BaseLocationImpl$LocateStatusListener {
	private PoiListFragment fragment;

	PoiListFragment$2(PoiListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLocateStart() {
	}

	@Override
	public final void onLocateSuccess(long latitude, long longitude, JsonObject locationJson, int locateType, boolean refresh, boolean needDeflect) {
		this.fragment.setLocationData(latitude, longitude, locationJson, locateType, needDeflect);
		PoiListFragment.loadPoiPage(this.fragment, false, null, refresh, this.fragment.errorCode);
	}

	@Override
	public final void onLocateFail() {
	}

	@Override
	public final void onLocateCancel() {
	}
}
