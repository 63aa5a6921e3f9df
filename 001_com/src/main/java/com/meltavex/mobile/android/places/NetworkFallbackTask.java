package com.meltavex.mobile.android.places;

/**
 * Posted 5 s after a request; asks the network provider for updates.
 */
class NetworkFallbackTask implements Runnable {
	private final LocationService service;

	NetworkFallbackTask(LocationService service) {
		this.service = service;
	}

	public void run() {
		service.requestNetworkUpdates();
	}
}
