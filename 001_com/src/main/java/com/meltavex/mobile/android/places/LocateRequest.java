package com.meltavex.mobile.android.places;

import android.os.Message;

import com.meltavex.mobile.utils.json.JsonObject;

/**
 * One activity's location request. Codes 1, 4 and 6 carry a result; 2 and 5 mean no source could
 * be used (the activity's settings dialog is shown); anything else is a failure.
 */
class LocateRequest extends LocationRequestHandler {
	private final BaseLocationActivity activity;
	private final LocateListener listener;
	private boolean force;

	LocateRequest(BaseLocationActivity activity, LocateListener listener, String requestKey) {
		super(requestKey);
		this.activity = activity;
		this.listener = listener;
	}

	public void setForce(boolean force) {
		this.force = force;
	}

	public boolean isForce() {
		return force;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		PlaceSettings.locating = false;
		synchronized (activity.lock) {
			activity.checking = false;
			activity.locationPending = false;
		}
		if (what == 1 || what == 4 || what == 6) {
			JsonObject location = JsonObject.parse(LocationService.getCachedLocation().toString());
			activity.locateFlags = what;
			activity.located = true;
			activity.locationResult = location;
			if (listener != null) {
				listener.onLocateSuccess(location, what);
			}
			return;
		}
		if ((what == 2 || what == 5) && activity.locationFailDialog != null
				&& !activity.isFinishing()) {
			activity.locationFailDialog.show();
		}
		if (listener != null) {
			listener.onLocateFailed(what);
		}
	}
}
