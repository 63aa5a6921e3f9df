/*
 * Posted to the main looper by the upload service when a reply carries error code 102; it opens
 * the desktop screen with is_session_key_failure set to true.
 */
package com.meltavex.mobile.android.soundUGCPublisher;

import android.content.Intent;

import com.meltavex.mobile.android.desktop.NewDesktopActivity;

/**
 * Opens the desktop activity flagged as a session key failure.
 */
class SoundBindService$2 implements Runnable{

	private SoundBindService sbs;
	SoundBindService$2(SoundBindService sbs){
		this.sbs = sbs;
	}
	@Override
	public void run(){
		Intent intent = new Intent(this.sbs, NewDesktopActivity.class);
		                   intent.putExtra("is_session_key_failure",
		                    true);
		                   // NEW_TASK is needed because the activity is started from a service
		                   // context.
		                   intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		                   this.sbs.startActivity(intent);
	}
}
