/*
 * Tap handler on the video surface that toggles playback: pauses while the player is playing,
 * otherwise starts it, building and preparing a player when none exists.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

class ChatVideoPlaybackActivity$5 implements View.OnClickListener {
	private ChatVideoPlaybackActivity activity;

	ChatVideoPlaybackActivity$5(
			ChatVideoPlaybackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.mMediaPlayer != null && activity.mMediaPlayer.isPlaying()) {
			ChatVideoPlaybackActivity.pausePlayback(activity);
		} else {
			ChatVideoPlaybackActivity.startPlayback(activity);
		}
	}
}
