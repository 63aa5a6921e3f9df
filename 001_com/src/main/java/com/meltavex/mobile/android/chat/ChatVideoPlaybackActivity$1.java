/*
 * Click handler for the more button shown when the player was opened from video selection:
 * broadcasts a send-preview intent, then closes the player.
 */
package com.meltavex.mobile.android.chat;

import android.content.Intent;
import android.view.View;

class ChatVideoPlaybackActivity$1 implements
		View.OnClickListener {

	private ChatVideoPlaybackActivity activity;

	ChatVideoPlaybackActivity$1(
			ChatVideoPlaybackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(
				"GalleryActivity.action_video_preview_send");
		activity.sendBroadcast(intent);
		activity.finish();// 结束该页面
	}
}
