/*
 * Timer task scheduled from onPrepared every 10 ms; each run returns early if isUserChanging
 * reports true or no player exists, otherwise it sleeps 100 ms.
 */
package com.meltavex.mobile.android.chat;

import java.util.TimerTask;

class ChatVideoPlaybackActivity$7 extends
		TimerTask {

	private ChatVideoPlaybackActivity activity;

	ChatVideoPlaybackActivity$7(
			ChatVideoPlaybackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (ChatVideoPlaybackActivity.isUserChanging(this.activity)) {
			return;
		}
		if (this.activity.mMediaPlayer == null) {
			return;
		}
		try {
			Thread.sleep(100);
		} catch (Exception e) {
		}
	}
}
