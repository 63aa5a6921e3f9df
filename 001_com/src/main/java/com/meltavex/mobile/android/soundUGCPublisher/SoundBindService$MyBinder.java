/*
 * Binder handed to bound clients; it holds the service that created it, read back through the
 * private getService.
 */
package com.meltavex.mobile.android.soundUGCPublisher;

import android.os.Binder;

public class SoundBindService$MyBinder extends Binder {
	private SoundBindService soundBindService;

	public SoundBindService$MyBinder(SoundBindService soundBindService) {
		this.soundBindService = soundBindService;
	}

	private SoundBindService getService() {
		return soundBindService;
	}
}
