/*
 * Static queries and updates for one-to-one chat data across the message history, contact and
 * session tables. Every message read starts from getSingleChatFrom, which adds the msg_source =
 * SINGLE filter to GET_MESSAGE.clone(), and then adds a filter on to_id, the other party's id.
 * Removing a conversation only flags its messages, zeroes the contact's unread count and deletes
 * the session row. Deleting a person's messages removes the rows outright and resets the contact's
 * message-id markers to 0.
 */
package com.meltavex.mobile.android.network.talk.db;

import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.query.Delete;
import com.meltavex.mobile.android.network.talk.db.orm.query.From;
import com.meltavex.mobile.android.network.talk.db.orm.query.Update;

import java.util.List;

public final class SingleDao extends BaseTalkDao {
	public static int getAllSingleUnreadCount() {
		// Adds unread_count over every contact row, with no filter on contact type or source.
		long unreadCount = queryLong("select SUM(unread_count) from contact",
				null);
		// The long sum is narrowed to int, so a total above Integer.MAX_VALUE would wrap to a
		// negative count.
		return (int) unreadCount;
	}

	public static List<MessageHistory> getMessage(String senderId) {
		// to_id is matched against the peer's id; getLastMessageByUid uses the same column for
		// both sent and received messages.
		return getSingleChatFrom().where("to_id = ?", senderId).execute();
	}

	public static List<MessageHistory> getFailedMessage() {
		// Returns single-chat messages in any status other than SEND_SUCCESS, with no filter on
		// direction or on the removed flag.
		return getSingleChatFrom().where("status <> ?",
				MessageStatus.SEND_SUCCESS).execute();
	}

	public static void removeItemFromSession(String uid) {
		// Messages are only flagged removed = true, not deleted, so the rows stay in the table.
		new Update(MessageHistory.class).set("removed = ?", true).where(
				"msg_source = ? and to_id = ?", MessageSource.SINGLE, uid)
				.execute();
		// Zeroes the contact's unread count so the cleared conversation stops adding to
		// getAllSingleUnreadCount.
		new Update(Contact.class).set("unread_count = ?", 0).where("userid = ?",
				uid).execute();
		// The session row is matched on both sid and source, so sessions from other sources with
		// the same id are kept.
		new Delete().from(Session.class).where("sid = ? and source = ?", uid,
				MessageSource.SINGLE).execute();
	}

	public static void deleteSomeoneMessage(String uid) {
		// Unlike removeItemFromSession, this deletes the rows and leaves the contact's unread
		// count and the session row alone.
		new Delete().from(MessageHistory.class).where(
				"msg_source=? and to_id=?", MessageSource.SINGLE, uid).execute();
		// Resets max_msgid and pending_msg_id to 0 once that contact's messages have been deleted.
		new Update(Contact.class).set("max_msgid = ?, pending_msg_id = ?", 0, 0)
				.where("userid = ?", uid).execute();
	}

	public static List<MessageHistory> getLastMessageByUid(long userId,
			int limit) {
		// Delegates with page 0, which runs the query without an offset.
		return getLastMessageByUid(userId, limit, 0);
	}

	public static List<MessageHistory> getLastMessageByUid(long userId,
			int limit, int page) {
		// Both contacts are loaded once before the loop, so every message in the result shares the
		// same two Contact objects.
		Contact senderContact = Model.load(Contact.class, "userid = ?", userId);
		Contact yourContact = Model.load(Contact.class, "userid = ?",
				TalkManager.INSTANCE.getUserId());

		List<MessageHistory> result = null;
		if (page == 0) {
			// Keeps every message type except SECRET_GIFT and OPEN_SECRET_GIFT rows whose
			// secret_gift_stute equals 5.
			result = getSingleChatFrom()
					.where(
							"to_id = ? AND (type NOT IN (?, ?) OR (type IN (?, ?) AND secret_gift_stute <> ?))",
							userId,
							"SECRET_GIFT",
							"OPEN_SECRET_GIFT",
							"SECRET_GIFT",
							"OPEN_SECRET_GIFT",
							5).limit(limit)
					.execute(false);
		} else {
			// page goes straight to offset, so it counts skipped rows: with limit 20 and page 40,
			// rows 41 to 60 come back.
			result = getSingleChatFrom()
					.where(
							"to_id = ? AND (type NOT IN (?, ?) OR (type IN (?, ?) AND secret_gift_stute <> ?))",
							userId,
							"SECRET_GIFT",
							"OPEN_SECRET_GIFT",
							"SECRET_GIFT",
							"OPEN_SECRET_GIFT",
							5).limit(limit)
					.offset(page).execute(false);
		}

		// The speaker is chosen by direction: received messages get the peer's contact and sent
		// ones get the current user's contact.
		for (MessageHistory m : result) {
			switch (m.direction) {
			case RECV_FROM_SERVER:
				m.speaker = senderContact;
				break;
			case SEND_TO_SERVER:
				m.speaker = yourContact;
				break;
			// Messages with any other direction keep the speaker they were loaded with.
			default:
				break;
			}
		}

		return result;
	}

	/**
	 * @return message query restricted to single-chat messages
	 */
	private static From getSingleChatFrom() {
		// Every single-chat message query in this class starts here, so changing this filter
		// changes all of them.
		return GET_MESSAGE.clone().where("msg_source = ?",
				MessageSource.SINGLE);
	}
}
