package com.meltavex.mobile.android.places;

/**
 * Runs one checkLocation call. While the service is not bound yet it binds it and tries again
 * every half second, at most ten times.
 */
class CheckLocationTask implements Runnable {
	private static final int MAX_TRIES = 10;
	private final BaseLocationActivity activity;
	private final boolean force;
	private final LocateListener listener;
	private int tries;

	CheckLocationTask(BaseLocationActivity activity, boolean force, LocateListener listener) {
		this.activity = activity;
		this.force = force;
		this.listener = listener;
	}

	public void run() {
		synchronized (activity.lock) {
			activity.checking = true;
			activity.forceLocate = force;
		}
		if (activity.locationService != null) {
			PlaceSettings.locating = true;
			activity.startLocate(listener, force);
			return;
		}
		activity.bindLocationServiceNow();
		if (tries++ < MAX_TRIES) {
			activity.locationPending = true;
			activity.mainHandler.postDelayed(this, 500);
		} else {
			synchronized (activity.lock) {
				activity.checking = false;
				activity.locationPending = false;
			}
			if (listener != null) {
				listener.onLocateFailed(0);
			}
		}
	}
}
