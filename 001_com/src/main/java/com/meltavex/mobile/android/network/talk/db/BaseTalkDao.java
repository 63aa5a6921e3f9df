package com.meltavex.mobile.android.network.talk.db;

import android.database.Cursor;

import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.db.orm.Cache;
import com.meltavex.mobile.android.network.talk.db.orm.query.From;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.mobile.android.network.talk.db.orm.query.Update;

/**
 * Queries shared by the single chat and group DAOs.
 */
public class BaseTalkDao {

	/**
	 * Messages not deleted, newest first; users clone it before adding their own where clauses.
	 */
	protected static final From GET_MESSAGE = new Select().from(MessageHistory.class)
			.where("deleted = ?", false).orderBy("time_stamp DESC, Id DESC");

	/**
	 * The first column of the first row as a number; 0 for no row or NULL.
	 */
	public static long queryLong(String sql, String[] args) {
		Cursor cursor = Cache.openDatabase().rawQuery(sql, args);
		try {
			if (cursor.moveToFirst() && !cursor.isNull(0)) {
				return cursor.getLong(0);
			}
			return 0;
		} finally {
			cursor.close();
		}
	}

	/**
	 * The newest message of the session that is not an info message and was received or sent
	 * successfully, or null.
	 */
	public static MessageHistory getLastValidMessage(MessageSource source, String sessionId) {
		return GET_MESSAGE.clone()
				.where("msg_source = ? and to_id = ? and type <> ? and ((direction = ? and status = ?) or direction = ?)",
						source, sessionId, MessageType.INFO, MessageDirection.SEND_TO_SERVER,
						MessageStatus.SEND_SUCCESS, MessageDirection.RECV_FROM_SERVER)
				.executeSingle();
	}

	/**
	 * Marks that the unread count of the contact or room was set from the server.
	 */
	public static void setSnFlag(MessageSource source, String sessionId, boolean flag) {
		if (source == MessageSource.GROUP) {
			new Update(Room.class).set("sn_set_unread = ?", flag).where("room_id = ?", sessionId).execute();
		} else {
			new Update(Contact.class).set("sn_set_unread = ?", flag).where("userid = ?", sessionId).execute();
		}
	}

	public static int getTotalSessionCount() {
		return new Select().from(Session.class).count();
	}
}
