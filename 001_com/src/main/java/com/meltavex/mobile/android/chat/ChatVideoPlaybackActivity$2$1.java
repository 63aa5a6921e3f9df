/*
 * Handles taps on the more-menu list opened by ChatVideoPlaybackActivity$2, reaching the activity
 * through that listener's activity field.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class ChatVideoPlaybackActivity$2$1 implements
		AdapterView.OnItemClickListener {
	private ChatVideoPlaybackActivity$2 outer;

	ChatVideoPlaybackActivity$2$1(
			ChatVideoPlaybackActivity$2 outer) {
		this.outer = outer;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		switch (position) {
		// Position 0 forwards the chat message as the current user and closes the screen; it does
		// nothing when the launch intent carried no message history.
		case 0:
			if (this.outer.activity.messageHistory != null) {
				ChatListAdapter.forwardMessage(
						this.outer.activity, Variables.user_id,
						this.outer.activity.messageHistory);
				this.outer.activity.finish();// 结束该页面
			}
			break;
		// Position 1 toasts a string resource with the video path appended; other positions are
		// ignored.
		case 1:
			Methods.showToast(
					RenrenApplication.getContext()
							.getResources().getString(
									2131755248)
							+ this.outer.activity.mUri, true);
			break;
		}
	}
}
