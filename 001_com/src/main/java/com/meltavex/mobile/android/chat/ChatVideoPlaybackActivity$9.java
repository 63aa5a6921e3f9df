/*
 * Negative-button handler of the external player chooser dialog; closes the playback screen
 * without launching any app.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

class ChatVideoPlaybackActivity$9 implements View.OnClickListener {

	private ChatVideoPlaybackActivity activity;

	ChatVideoPlaybackActivity$9(
			ChatVideoPlaybackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
