/*
 * Receives screen broadcasts and forwards screen-off to photoNew.onScreenOff and screen-on to
 * photoNew.doNothing, once registered for those actions.
 */
package com.meltavex.mobile.android.photo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PhotoNew$SrceenBroadcastReceiver extends BroadcastReceiver {

	private PhotoNew photoNew;

	private PhotoNew$SrceenBroadcastReceiver(PhotoNew photoNew) {
		this.photoNew = photoNew;
	}

	PhotoNew$SrceenBroadcastReceiver(PhotoNew photoNew, byte ignored) {
		this(photoNew);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Comparing from the constant side means a null action matches neither branch and is
		// ignored.
		if (Intent.ACTION_SCREEN_ON.equals(action)) {
			photoNew.doNothing();
		} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			photoNew.onScreenOff();
		}
	}

}
