/*
 * Opens the more menu for videos launched outside video selection: a dialog whose items come from
 * a string array resource, with taps routed to ChatVideoPlaybackActivity$2$1.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder;

class ChatVideoPlaybackActivity$2 implements
		View.OnClickListener {

	final ChatVideoPlaybackActivity activity;

	ChatVideoPlaybackActivity$2(
			ChatVideoPlaybackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new RenrenConceptDialog.Builder(activity).setItems(
				activity.getResources().getStringArray(
						2130903046),
				new ChatVideoPlaybackActivity$2$1(this)).create().show();
	}
}
