package com.meltavex.mobile.android.places;

import android.content.DialogInterface;

/**
 * "Cancel" button of the location failure dialog: gives up the pending check.
 */
class CancelLocateListener implements DialogInterface.OnClickListener {
	private final BaseLocationActivity activity;

	CancelLocateListener(BaseLocationActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		synchronized (activity.lock) {
			activity.checking = false;
			activity.locationPending = false;
		}
		PlaceSettings.locating = false;
		activity.onLocateFinished();
	}
}
