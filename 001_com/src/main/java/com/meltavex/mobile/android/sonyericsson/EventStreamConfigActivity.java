package com.meltavex.mobile.android.sonyericsson;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meltavex.mobile.android.utils.Variables;

/**
 * Opened from the event stream's plugin settings: a logged-in user is offered the logout dialog,
 * anyone else is taken to the app to log in.
 */
public class EventStreamConfigActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent;
		if (Variables.user_id != 0) {
			intent = new Intent(this, LogoutActivity.class);
		} else {
			intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		}
		if (intent != null) {
			startActivity(intent);
		}
		finish();
	}
}
