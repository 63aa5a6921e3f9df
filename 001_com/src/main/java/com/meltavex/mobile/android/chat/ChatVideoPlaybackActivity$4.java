/*
 * Play button handler; play() does nothing until the surface exists, and resumes a player that
 * already exists.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

class ChatVideoPlaybackActivity$4 implements View.OnClickListener {
	private ChatVideoPlaybackActivity activity;

	ChatVideoPlaybackActivity$4(
			ChatVideoPlaybackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ChatVideoPlaybackActivity.startPlayback(activity);
	}
}
