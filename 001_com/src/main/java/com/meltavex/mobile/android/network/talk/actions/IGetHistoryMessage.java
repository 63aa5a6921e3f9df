package com.meltavex.mobile.android.network.talk.actions;

import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;

import java.util.List;

/**
 * Callbacks for history loading; both are called off the UI thread, from the DB request or the
 * server response.
 */
public interface IGetHistoryMessage {
	public void onMessagesLoaded(List<MessageHistory> messages);
	public void onLoadFailed();
}
