package com.meltavex.mobile.android.places;

/**
 * Posted 2 s after a request: when some source has already answered, the waiting handlers get
 * that result now instead of at the deadline.
 */
class NetworkTimeoutTask implements Runnable {
	private final LocationService service;

	NetworkTimeoutTask(LocationService service) {
		this.service = service;
	}

	public void run() {
		if (service.resultFlags != 0) {
			service.resultReady = true;
			service.dispatchResult();
		}
	}
}
