package com.meltavex.mobile.android.places;

import android.os.Handler;
import android.os.Message;

/**
 * Collects the outcome of each source for LocationService. A positive code (1 cell, 2 Wi-Fi,
 * 4 GPS, 8 network) is a result; a negative one is that source's failure; 64 means no source
 * was requested. Every message is followed by dispatchResult.
 */
class LocationHandler extends Handler {
	private final LocationService service;

	LocationHandler(LocationService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		if (what == 64) {
			service.gpsStatus |= 0x40;
		} else if (what > 0) {
			service.resultFlags |= what;
		} else if (what < 0) {
			service.gpsStatus |= -what;
		}
		service.dispatchResult();
	}
}
