package com.meltavex.mobile.android.places;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives network fixes for LocationService: each fix is added to the service's network history and
 * reported to its handler as a network result (8); a disabled provider is reported as a failure.
 */
class NetworkLocationListener implements LocationListener {
	private final LocationService service;

	NetworkLocationListener(LocationService service) {
		this.service = service;
	}

	public void onLocationChanged(Location location) {
		if (location == null) {
			return;
		}
		JSONObject fix = new JSONObject();
		try {
			fix.put("latitude", String.valueOf(location.getLatitude()));
			fix.put("longitude", String.valueOf(location.getLongitude()));
			fix.put("accuracy", String.valueOf(location.getAccuracy()));
			fix.put("time", String.valueOf(location.getTime()));
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		if (service.addNetworkLocation(fix)) {
			service.locationHandler.sendEmptyMessage(8);
		}
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onProviderDisabled(String provider) {
		service.locationHandler.sendEmptyMessage(-8);
	}
}
