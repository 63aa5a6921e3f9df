package com.meltavex.mobile.android.places;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Keeps BaseLocationActivity.locationService in step with the bound LocationService.
 */
class LocationServiceConnection implements ServiceConnection {
	private final BaseLocationActivity activity;

	LocationServiceConnection(BaseLocationActivity activity) {
		this.activity = activity;
	}

	public void onServiceConnected(ComponentName name, IBinder service) {
		if (service instanceof LocationBinder) {
			activity.locationService = ((LocationBinder) service).getService();
			activity.bound = true;
		}
	}

	public void onServiceDisconnected(ComponentName name) {
		activity.locationService = null;
		activity.bound = false;
	}
}
