package com.meltavex.mobile.android.places;

import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Reads the place list C_PoiList was given ("poiData", the same shape as a server reply) off the
 * UI thread and hands it to the listener as if it had been fetched.
 */
class PoiDataParseThread extends Thread {
	private final C_PoiList list;
	private final String poiData;
	private final PoiLoadListener listener;

	PoiDataParseThread(C_PoiList list, String poiData, PoiLoadListener listener) {
		super("PoiDataParse");
		this.list = list;
		this.poiData = poiData;
		this.listener = listener;
	}

	@Override
	public void run() {
		JsonObject value = JsonObject.parse(poiData);
		if (value == null) {
			list.runOnUiThread(new LoadErrorRunnable(list));
			return;
		}
		listener.response(null, value);
	}
}
