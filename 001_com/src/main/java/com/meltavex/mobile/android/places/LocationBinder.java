package com.meltavex.mobile.android.places;

import android.os.Binder;

/**
 * Binder handed out by LocationService.onBind; gives bound clients the running service.
 */
public class LocationBinder extends Binder {
	private final LocationService service;

	public LocationBinder(LocationService service) {
		this.service = service;
	}

	public LocationService getService() {
		return service;
	}
}
