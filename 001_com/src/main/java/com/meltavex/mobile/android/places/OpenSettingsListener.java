package com.meltavex.mobile.android.places;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * "Settings" button of the location failure dialog: opens the system location settings.
 */
class OpenSettingsListener implements DialogInterface.OnClickListener {
	private final BaseLocationActivity activity;

	OpenSettingsListener(BaseLocationActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}
}
