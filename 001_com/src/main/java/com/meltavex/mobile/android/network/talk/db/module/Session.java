package com.meltavex.mobile.android.network.talk.db.module;

import android.content.Intent;

import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.actions.SessionRecevier;
import com.meltavex.mobile.android.network.talk.db.ContactType;
import com.meltavex.mobile.android.network.talk.db.MessageDirection;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.RoomType;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Column;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Table;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.mobile.android.network.talk.db.orm.query.Update;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the "session" table: an entry of the recent chats list (a single chat, a group, or
 * the group system messages), with its last message, unread count and draft.
 */
@Table("session")
public final class Session extends Model {
	/** session id used for the group system messages entry */
	public static final String GROUP_SYS_MSG_SID = "group_sys_msg";

	@Column(value = "sid", notNull = true)
	public String sid;

	@Column(value = "source", notNull = true)
	public MessageSource source;

	@Column(value = "userid")
	public String userId;

	@Column(value = "name")
	public String name;

	@Column(value = "head_urls")
	public ArrayList<String> headUrls = new ArrayList<String>();

	@Column(value = "large_head_url")
	public String largeHeadUrl;

	@Column(value = "room_type")
	public RoomType roomType;

	@Column(value = "room_people_num")
	public int roomPeopleNum;

	@Column(value = "contact_type")
	public ContactType contactType;

	@Column(value = "unread_count")
	public Integer unreadCount = 0;

	@Column(value = "flash_unread_count")
	public Integer flashUnreadCount = 0;

	@Column(value = "notification")
	public boolean isSendNotification = true;

	@Column(value = "last_msg_type")
	public MessageType lastMsgType;

	@Column(value = "last_msg_text")
	public String lastMsgText;

	@Column(value = "last_msg_extra")
	public String lastMsgExtra;

	@Column(value = "last_msg_status")
	public MessageStatus lastMsgStatus;

	@Column(value = "last_msg_time")
	public long lastMsgTime;

	@Column(value = "draft")
	public String draft;

	@Column(value = "online_status")
	public int onlineStatus;

	@Column(value = "chat_type")
	public int chatType;

	@Column(value = "session_type")
	public int sessionType;

	@Column(value = "is_zhubo")
	public boolean isZhubo;

	@Column(value = "vip_icon_url")
	public String vipIconUrl;

	public Session() {
	}

	@Override
	public void onBeginSave(boolean isInsert) {
		super.onBeginSave(isInsert);
		if (headUrls == null) {
			headUrls = new ArrayList<String>();
		}
		if (unreadCount == null) {
			unreadCount = 0;
		}
		if (flashUnreadCount == null) {
			flashUnreadCount = 0;
		}
	}

	/**
	 * All sessions, the latest message first.
	 */
	public static List<Session> getSessionList() {
		return new Select().from(Session.class).orderBy("last_msg_time DESC").execute();
	}

	public static List<Session> getSingle() {
		return new Select().from(Session.class).where("source = ?", MessageSource.SINGLE)
				.orderBy("last_msg_time DESC").execute();
	}

	/**
	 * Sessions with public accounts, the latest message first.
	 */
	public static List<Session> getSessionAccountList() {
		return new Select().from(Session.class).where("contact_type = ?", ContactType.PUBLIC_ACCOUNT)
				.orderBy("last_msg_time DESC").execute();
	}

	public static Session getSession(String sid, MessageSource source) {
		return new Select().from(Session.class).where("sid = ? and source = ?", sid, source).executeSingle();
	}

	/**
	 * The draft of the single chat with that user, or null.
	 */
	public static String getDraft(long userId) {
		Session session = getSession(String.valueOf(userId), MessageSource.SINGLE);
		return session == null ? null : session.draft;
	}

	/**
	 * Keeps the draft of the single chat with that user; a chat without a session gets one.
	 */
	public static void updateSession(long userId, String draft) {
		String sid = String.valueOf(userId);
		Session session = getSession(sid, MessageSource.SINGLE);
		if (session == null) {
			if (draft == null || draft.length() == 0) {
				return;
			}
			session = new Session();
			session.sid = sid;
			session.userId = sid;
			session.source = MessageSource.SINGLE;
			Contact contact = Model.load(Contact.class, "userid = ?", sid);
			if (contact != null) {
				session.name = contact.userName;
				session.headUrls.add(contact.headUrl);
				session.contactType = contact.contactType;
			}
			session.lastMsgTime = System.currentTimeMillis();
		}
		session.draft = draft;
		session.save();
	}

	/**
	 * The group system messages entry shows the latest of them and their unread count.
	 */
	public static void updateSession(GroupSysMsg msg) {
		Session session = new Select().from(Session.class).where("last_msg_type = ?", MessageType.GROUPSYSMSG)
				.executeSingle();
		if (session == null) {
			session = new Session();
			session.sid = GROUP_SYS_MSG_SID;
			session.source = MessageSource.GROUP;
			session.lastMsgType = MessageType.GROUPSYSMSG;
		}
		if (msg.time == null || msg.time.longValue() >= session.lastMsgTime) {
			session.name = msg.fname;
			session.lastMsgText = msg.text;
			session.lastMsgTime = msg.time == null ? System.currentTimeMillis() : msg.time.longValue();
		}
		session.unreadCount = countUnreadGroupSysMsg();
		session.save();
	}

	/**
	 * A chat message saved (received or sent): its chat's entry, made if new, shows it unless a
	 * later one is shown; a received one counts as unread unless that chat is open. The open list
	 * reloads.
	 */
	public static void updateSession(MessageHistory history) {
		Session session = getSession(history.sessionId, history.source);
		if (session == null) {
			session = new Session();
			session.sid = history.sessionId;
			session.source = history.source;
			if (history.source == MessageSource.GROUP) {
				Room room = Room.getRoom(history.sessionId, null);
				session.name = room.roomName;
				session.roomType = room.roomType;
			} else {
				session.userId = history.sessionId;
				Contact contact = Model.load(Contact.class, "userid = ?", history.sessionId);
				if (contact != null) {
					session.name = contact.userName;
					session.headUrls.add(contact.headUrl);
					session.contactType = contact.contactType;
				} else {
					session.name = history.direction == MessageDirection.RECV_FROM_SERVER && history.fname != null
							? history.fname : history.sessionId;
				}
			}
		}
		if (history.timeStamp >= session.lastMsgTime) {
			session.lastMsgType = history.type;
			session.lastMsgText = history.data0;
			session.lastMsgStatus = history.status;
			session.lastMsgTime = history.timeStamp;
		}
		if (history.direction == MessageDirection.RECV_FROM_SERVER
				&& !SessionRecevier.isSessionActive(history.sessionId, history.source)) {
			session.unreadCount++;
		}
		session.save();
		TalkManager.INSTANCE.getContext().sendBroadcast(new Intent("update_chat_session_list"));
	}

	public static void updateUnreadLBSGroupSysMsgCount() {
		new Update(Session.class).set("unread_count = ?", countUnreadGroupSysMsg())
				.where("last_msg_type = ?", MessageType.GROUPSYSMSG).execute();
	}

	private static int countUnreadGroupSysMsg() {
		return new Select().from(GroupSysMsg.class).where("unread = ?", true).count();
	}

	/**
	 * Takes each chat session's last message again from the message history (after messages were
	 * deleted); a session whose messages are all gone keeps its entry with no text.
	 */
	public static void reloadMessageHistory() {
		for (Session session : getSessionList()) {
			if (session.lastMsgType == MessageType.GROUPSYSMSG) {
				continue;
			}
			MessageHistory last = new Select().from(MessageHistory.class)
					.where("msg_source = ? and to_id = ? and removed = ? and deleted = ?", session.source,
							session.sid, false, false)
					.orderBy("time_stamp DESC").executeSingle();
			if (last == null) {
				session.lastMsgText = null;
				session.lastMsgExtra = null;
				session.lastMsgType = null;
				session.lastMsgStatus = null;
			} else {
				session.lastMsgType = last.type;
				session.lastMsgText = last.data0;
				session.lastMsgStatus = last.status;
				session.lastMsgTime = last.timeStamp;
			}
			session.save();
		}
	}
}
