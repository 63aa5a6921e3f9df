/*
 * Asks the server to delete a whole conversation with a user or a room. On reply it clears that
 * conversation locally. First every MessageHistory row for that source and to_id is deleted. Then
 * the contact's or room's message counters are reset to 0. Last, the session history is reloaded.
 * The constructor's toId and source must match the values given to the request builder, because
 * the local delete uses them.
 */
package com.meltavex.mobile.android.network.talk.actions.action.responsable;

import com.meltavex.mobile.android.network.talk.actions.TalkNamespace;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.db.orm.query.Delete;
import com.meltavex.mobile.android.network.talk.db.orm.query.Set;
import com.meltavex.mobile.android.network.talk.db.orm.query.Update;
import com.meltavex.mobile.android.network.talk.xmpp.node.DelSession;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.network.talk.xmpp.node.Query;

public class DeleteSession extends BaseIqResponseActionHandler {
	/** for request */
	private MessageSource source;
	/** toId */
	private String toId;
	private String pendingSessionId;

	public DeleteSession(String toId, MessageSource source, String pendingSessionId) {
		this.toId = toId;
		this.source = source;
	}

	/**
	 * A SINGLE source uses the single-session namespace, and every other source uses the
	 * group-session namespace. DelSession carries the target id and the msgKey string given by the
	 * caller.
	 */
	public static Iq createDeleteSessionRequest(String toId, MessageSource source, String msgKey) {
		Iq iq = new Iq();
		iq.type = "set";

		Query query = new Query();
		iq.query = query;
		query.xmlns = source == MessageSource.SINGLE ? TalkNamespace.XMLNS_DELETE_SINGLE_SESSION
				: TalkNamespace.XMLNS_DELETE_GROUP_SESSION;
		DelSession session = new DelSession();
		query.delSession = session;
		session.id = toId;
		session.msgKey = msgKey;
		return iq;
	}

	/** Same request as createDeleteSessionRequest. */
	public static Iq createRequest(String toId, MessageSource source, String msgKey) {
		// Delegates with identical arguments.
		return createDeleteSessionRequest(toId, source, msgKey);
	}

	@Override
	public boolean needTransaction() {
		return true;
	}

	@Override
	public void onProcessNode(Iq responseNode) {
		// 删除会话, 消息数据库也要删除
		new Delete().from(MessageHistory.class).where("msg_source=? and to_id=?", source, toId)
				.execute();
		// 更新联系人、群组的最大消息记录
		Set tempSet = null;
		String[] formatArgs = null;
		// For a single chat, max_msgid and pending_msg_id on the Contact row are matched by
		// userid. For a group, the Room row is matched by room_id, and unread_count is also
		// zeroed.
		if (source == MessageSource.SINGLE) {
			tempSet = new Update(Contact.class).set("max_msgid = ?, pending_msg_id = ?", 0, 0);
			formatArgs = new String[]{toId};
			tempSet.where("userid = ?", formatArgs).execute();
		} else {
			tempSet = new Update(Room.class).set("max_msgid = ?, pending_msg_id = ?, unread_count = ?", 0, 0, 0);
			formatArgs = new String[]{toId};
			tempSet.where("room_id = ?", formatArgs).execute();
		}
		// Runs last, after the history delete and the counter updates have executed.
		Session.reloadMessageHistory();
	}

}
