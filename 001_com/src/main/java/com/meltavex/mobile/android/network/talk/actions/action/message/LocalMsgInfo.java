package com.meltavex.mobile.android.network.talk.actions.action.message;

import com.meltavex.mobile.android.network.talk.db.BaseTalkDao;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.orm.query.Update;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.Room;

/**
 * The message keys of single chats (contact table, by userid) or groups (room table, by room_id).
 */
final class LocalMsgInfo implements IGetLocalMsgInfo {
	private final MessageSource mSource;

	LocalMsgInfo(MessageSource source) {
		mSource = source;
	}

	private boolean isGroup() {
		return mSource == MessageSource.GROUP;
	}

	private String table() {
		return isGroup() ? "room" : "contact";
	}

	private String key() {
		return isGroup() ? "room_id" : "userid";
	}

	private Update update() {
		return new Update(isGroup() ? Room.class : Contact.class);
	}

	@Override
	public long getMaxMsgId(long sessionId) {
		return BaseTalkDao.queryLong("select max_msgid from " + table() + " where " + key() + " = ?",
				new String[] { String.valueOf(sessionId) });
	}

	@Override
	public void setMaxMsgId(long sessionId, long msgId) {
		update().set("max_msgid = ?", msgId).where(key() + " = ?", String.valueOf(sessionId)).execute();
	}

	@Override
	public long getPendingMsgId(long sessionId) {
		return BaseTalkDao.queryLong("select pending_msg_id from " + table() + " where " + key() + " = ?",
				new String[] { String.valueOf(sessionId) });
	}

	@Override
	public void setPendingMsgId(long sessionId, long msgId) {
		update().set("pending_msg_id = ?", msgId).where(key() + " = ?", String.valueOf(sessionId)).execute();
	}

	@Override
	public void setUnread(long sessionId, boolean unread) {
		BaseTalkDao.setSnFlag(mSource, String.valueOf(sessionId), unread);
	}
}
