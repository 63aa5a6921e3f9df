/*
 * Cancel listener for the external player chooser dialog: dismissing it without a choice closes
 * the playback screen.
 */
package com.meltavex.mobile.android.chat;

import android.content.DialogInterface;

class ChatVideoPlaybackActivity$8 implements
		DialogInterface.OnCancelListener {

	private ChatVideoPlaybackActivity activity;

	ChatVideoPlaybackActivity$8(
			ChatVideoPlaybackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
