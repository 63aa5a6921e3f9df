/*
 * Back button handler; finishing the activity leads to onDestroy, which stops and releases the
 * media player.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

class ChatVideoPlaybackActivity$3 implements
		View.OnClickListener {

	private ChatVideoPlaybackActivity activity;

	ChatVideoPlaybackActivity$3(
			ChatVideoPlaybackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();// 结束该页面
	}

}
