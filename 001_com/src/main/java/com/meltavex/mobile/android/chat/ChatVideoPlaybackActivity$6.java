/*
 * Ties playback to the surface lifecycle: creation marks the surface ready and starts playback at
 * once, and destruction stops and releases the player, so a recreated surface gets a fresh player.
 * Size changes are ignored.
 */
package com.meltavex.mobile.android.chat;

import android.view.SurfaceHolder;

class ChatVideoPlaybackActivity$6 implements
		SurfaceHolder.Callback {

	private ChatVideoPlaybackActivity activity;

	ChatVideoPlaybackActivity$6(
			ChatVideoPlaybackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		this.activity.stop();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		ChatVideoPlaybackActivity.setSurfaceReady(this.activity, true);
		ChatVideoPlaybackActivity.startPlayback(this.activity);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format,
			int width, int height) {
	}
}
