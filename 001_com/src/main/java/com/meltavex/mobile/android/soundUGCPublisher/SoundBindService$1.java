package com.meltavex.mobile.android.soundUGCPublisher;

import android.widget.Toast;

/**
 * Shows the upload error message as a toast.
 */
class SoundBindService$1 implements Runnable{
	private SoundBindService sbs;
	private String str;
	SoundBindService$1(SoundBindService sbs,String str) {
		this.sbs = sbs;
		this.str = str;
	}
	@Override
	public void run(){
		// Posted to the main looper. Duration 1 is Toast.LENGTH_LONG.
		Toast.makeText(this.sbs, this.str, Toast.LENGTH_LONG).show();
	}
}
