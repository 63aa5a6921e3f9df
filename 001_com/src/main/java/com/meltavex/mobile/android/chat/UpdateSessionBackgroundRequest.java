/*
 * Stores a custom background path for the fragment's sessionId. It loads that session's
 * ChatBackground row or creates one keyed by the id as a string.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.db.module.ChatBackground;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.eventhandler.NoArgDBRequest;

class UpdateSessionBackgroundRequest extends NoArgDBRequest {

	private ChatBackgroundFragment fragment;
	private String path;

	UpdateSessionBackgroundRequest(ChatBackgroundFragment chatBackgroundFragment,
			String filePath) {
		fragment = chatBackgroundFragment;
		path = filePath;
	}

	@Override
	public void runOperation() {
		// Only this session's row changes; other sessions and the -1 row keep their paths.
		ChatBackground mChatBackground = Model.load(ChatBackground.class,
				"session_id = ?", fragment.sessionId);
		if (mChatBackground == null) {
			mChatBackground = new ChatBackground();
			mChatBackground.sessionId = String.valueOf(fragment.sessionId);
		}
		mChatBackground.backgroundPath = path;
		mChatBackground.save();
	}

}
