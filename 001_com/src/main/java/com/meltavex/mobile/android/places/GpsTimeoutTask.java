package com.meltavex.mobile.android.places;

/**
 * Posted for the request deadline; ends the request with what was collected.
 */
class GpsTimeoutTask implements Runnable {
	private final LocationService service;

	GpsTimeoutTask(LocationService service) {
		this.service = service;
	}

	public void run() {
		service.onRequestTimeout();
	}
}
