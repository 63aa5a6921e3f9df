/*
 * Writes a custom background path to every stored ChatBackground row and to the session -1 row,
 * creating that row if it is missing. The fragment sends this request after copying a gallery
 * photo when all sessions were chosen.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.db.module.ChatBackground;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.query.Update;
import com.meltavex.mobile.android.network.talk.eventhandler.NoArgDBRequest;

//将全部会话的背景设置为新选择的图片
class UpdateAllSessionsBackgroundRequest extends NoArgDBRequest {

	private String path;

	UpdateAllSessionsBackgroundRequest(ChatBackgroundFragment chatBackgroundFragment, String filePath) {
		this.path = filePath;
	}

	@Override
	public void runOperation() {
		new Update(ChatBackground.class).set("background_path = ?", path).execute();
		ChatBackground mChatBackground = Model.load(ChatBackground.class,
				"session_id = ?", "-1");
		if (mChatBackground == null) {
			mChatBackground = new ChatBackground();
			mChatBackground.sessionId = "-1";
		}
		mChatBackground.backgroundPath = path;
		mChatBackground.save();
	}

}
