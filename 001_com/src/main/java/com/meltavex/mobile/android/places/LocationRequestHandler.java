package com.meltavex.mobile.android.places;

import android.os.Handler;

/**
 * A reply handler queued by LocationService.requestLocation. The request key identifies the
 * requester, so a new request from the same one replaces its old entry; the notified flag keeps
 * the timeout message from being sent to it twice.
 */
public class LocationRequestHandler extends Handler {
	private final String requestKey;
	private boolean notified;

	public LocationRequestHandler(String requestKey) {
		this.requestKey = requestKey;
	}

	public String getRequestKey() {
		return requestKey;
	}

	public boolean isNotified() {
		return notified;
	}

	public void markNotified() {
		notified = true;
	}
}
