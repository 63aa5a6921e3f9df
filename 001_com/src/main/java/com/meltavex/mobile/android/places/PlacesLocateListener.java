package com.meltavex.mobile.android.places;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Location check of PlacesNewActivity: with the fix, nearby friends and nearby activities are
 * asked for in one batch; a failure goes to onLocateFinished.
 */
class PlacesLocateListener implements LocateListener {
	private final PlacesNewActivity activity;

	PlacesLocateListener(PlacesNewActivity activity) {
		this.activity = activity;
	}

	public void onLocateSuccess(JsonObject location, int code) {
		synchronized (activity.lock) {
			activity.locationResult = location;
			activity.locationPending = false;
		}
		activity.onLocationResult(location);
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.adapter.setCenter(activity.latGps, activity.lonGps);
			}
		});
		INetRequest[] tasks = activity.requestTasks;
		tasks[0] = activity.requestNearbyFeeds(true);
		tasks[1] = activity.requestNearbyActivities();
		activity.pendingCount = tasks.length;
		ServiceProvider.batchRun(tasks);
	}

	public void onLocateFailed(int code) {
		synchronized (activity.lock) {
			activity.locationPending = false;
		}
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.progressDialog.hide();
				activity.setRefreshEnabled(true);
				activity.onLocateFinished();
			}
		});
	}
}
