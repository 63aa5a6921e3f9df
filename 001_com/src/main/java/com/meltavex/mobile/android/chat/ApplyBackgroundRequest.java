/*
 * Applies a chosen recommended background either to the page's session or to every session by
 * writing ChatBackground rows, then updates the page. dbOperation stores the path and returns it.
 * onDbOperationFinishInUI receives that path as OUT, broadcasts the change, moves the in-use mark
 * in the grid and finishes the activity with RESULT_OK.
 */
package com.meltavex.mobile.android.chat;

import android.app.Activity;
import android.content.Intent;

import com.meltavex.mobile.android.network.talk.db.module.ChatBackground;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.query.Update;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;

//将背景设置为全局背景或会话背景，该操作需要与数据库交互
class ApplyBackgroundRequest extends DBInUiRequest {

	
	private ChatBackgroundFragment fragment;
	private RecommendBgItem item;
	private boolean allSessions;
	
	ApplyBackgroundRequest(ChatBackgroundFragment chatBackgroundFragment,
			RecommendBgItem selectedItem, boolean setAllSessions) {
		super(null);
		this.fragment = chatBackgroundFragment;
		this.item = selectedItem;
		this.allSessions = setAllSessions;
	}

	@Override
	public Object dbOperation(Object IN) {
		// The default item keeps an empty path, so applying it stores an empty background path for
		// the target rows.
		String path = "";
		if (!item.isDefault) {
			path = item.getSavePath();
		}
		ChatBackground mChatBackground;
		if (allSessions) {
			// Every existing row gets the new path. Then the row keyed by session id "-1" is
			// loaded, or created if it is missing, so the all-sessions choice is recorded even
			// when no such row existed yet.
			new Update(ChatBackground.class).set("background_path = ?", path).execute();
			mChatBackground = Model.load(ChatBackground.class,
					"session_id = ?", "-1");
			if (mChatBackground == null) {
				mChatBackground = new ChatBackground();
				mChatBackground.sessionId = "-1";
			}
		} else {
			mChatBackground = Model.load(ChatBackground.class,
					"session_id = ?", fragment.sessionId);
			if (mChatBackground == null) {
				mChatBackground = new ChatBackground();
				mChatBackground.sessionId = String.valueOf(fragment.sessionId);
			}
		}
		mChatBackground.backgroundPath = path;
		mChatBackground.save();
		return path;
	}

	@Override
	public void onDbOperationFinishInUI(Object IN, Object OUT) {
		String path = (String)OUT;
		
		fragment.getActivity().sendBroadcast(new Intent("com.meltavex.mobile.chat.ChatContentFragment.update_chat_background"));
		
		fragment.currentBackgroundPath = path;
		item.setInUse(true);
		// getSelectedPosition holds the last grid position drawn as in use, or -1 if none was, so
		// the previously used item loses its mark before the grid redraws.
		if(fragment.recommendAdapter.getSelectedPosition() != -1 ) {
			RecommendBgItem preItem = (RecommendBgItem) fragment.recommendAdapter.getItem(fragment.recommendAdapter.getSelectedPosition());
			preItem.setInUse(false);
		}
		fragment.recommendAdapter.notifyDataSetChanged();
		fragment.getActivity().setResult(Activity.RESULT_OK);
		fragment.getActivity().finish();
	}

}
