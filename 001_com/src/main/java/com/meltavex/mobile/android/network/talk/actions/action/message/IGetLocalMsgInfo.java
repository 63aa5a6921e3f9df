package com.meltavex.mobile.android.network.talk.actions.action.message;

/**
 * The message keys a session keeps locally: the newest saved one, the newest the server announced
 * while a fetch was running (pending), and the flag of unread set from the server.
 */
public interface IGetLocalMsgInfo {

	public long getMaxMsgId(long sessionId);

	public void setMaxMsgId(long sessionId, long msgId);

	public long getPendingMsgId(long sessionId);

	public void setPendingMsgId(long sessionId, long msgId);

	public void setUnread(long sessionId, boolean unread);
}
