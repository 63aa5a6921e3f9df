/*
 * Message helpers: deleting a stored message while repairing its session's max key, building
 * delivery and read report Ack nodes, sending command IQs, and loading history pages. Loading runs
 * in a DB event request: it reads the local page and, when that page is short or the
 * IObtainHistory is not valid, sends an ObtainHistory IQ and re-reads the same page once the
 * server answers.
 */
package com.meltavex.mobile.android.network.talk.actions;

import android.text.TextUtils;

import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.CommandMessage;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.ObtainHistory;
import com.meltavex.mobile.android.network.talk.db.BaseTalkDao;
import com.meltavex.mobile.android.network.talk.db.GroupDao;
import com.meltavex.mobile.android.network.talk.db.MessageDirection;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.SingleDao;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.query.Update;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.network.talk.xmpp.node.Ack;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;

import java.util.List;

public enum MessageUtils {
	INSTANCE;

	public static void deleteMessage(MessageHistory message) {
		message.delete();
		
		// Runs after the delete, so this is the highest key left among received messages and sent
		// messages that reached SEND_SUCCESS.
		long preMaxId = BaseTalkDao.queryLong("select MAX(msg_key) from history where to_id = ? and (direction = ? or (direction = ? and status = ?))", new String[]{message.sessionId, MessageDirection.RECV_FROM_SERVER.name(), MessageDirection.SEND_TO_SERVER.name(), MessageStatus.SEND_SUCCESS.name()});
		switch (message.source) {
		case GROUP:
		{
			Room room = Model.load(Room.class, "room_id = ?", message.sessionId);
			// Only deleting the message that holds the stored maximum moves that maximum back to
			// the message's lastMsgKey; e.g. maxMsgId 50, deleted key 50, lastMsgKey 48 gives 48.
			if (room != null && message.msgKey == room.maxMsgId) {
				room.maxMsgId = message.lastMsgKey;
				room.save();
				
				// Every row of this session keyed at or above the deleted key is then given
				// preMaxId.
				new Update(MessageHistory.class).set("msg_key = ?", preMaxId).where("msg_key >= ? and to_id = ?", message.msgKey, message.sessionId).execute();
			}
		}
			break;
		
		case SINGLE:
		{
			Contact contact = Model.load(Contact.class, "userid = ?", message.sessionId);
			if (contact != null && message.msgKey == contact.maxMsgId) {
				contact.maxMsgId = message.lastMsgKey;
				contact.save();
				
				new Update(MessageHistory.class).set("msg_key = ?", preMaxId).where("msg_key >= ? and to_id = ?", message.msgKey, message.sessionId).execute();
			}
		}
		
			break;

		default:
			// Other sources return without reloading session history; the row stays deleted.
			return;
		}
		
		Session.reloadMessageHistory();
	}
	public static Ack getDeliveryReportNode(Message message) {
		Ack ack = new Ack();
		
		String namespace = message.getFromDomain();
		String userId = String.valueOf(TalkManager.INSTANCE.getUserId());
		ack.from = userId + "@" + namespace;
		
		// When this user is the sender, the report goes to the message's recipient and chatType
		// stays unset.
		if (message.getFromId().equals(userId)) {
			ack.to = message.to;
		}
		else {
			// Types starting with "chat" send the report back to the sender; every other type is
			// treated as group chat and addressed to the recipient.
			if (message.type.startsWith("chat")) {
				ack.to = message.from;
				ack.chatType = "chat";
			}
			else {
				ack.to = message.to;
				ack.chatType = "muc";
			}
		}
		
		ack.msgkey = message.msgkey;
		ack.type = "dr";
		
		return ack;
	}
	
	/**
	 * Besides building the read report, clears the unread counts of the room or contact and of
	 * matching Session rows; any source but GROUP takes the single branch.
	 */
	public static Ack getReadReportNode(MessageSource msgSource, String id, boolean receiveRead) {
		Ack ack = new Ack();
		
		ack.from = String.valueOf(TalkManager.INSTANCE.getUserId());
		ack.to = id;
		ack.type = "rr";
		long maxMsgKey = 0;
		switch (msgSource) {
		case GROUP:
		{
			ack.chatType = "muc";
			ack.from += "@" + TalkNamespace.GROUP_NAMESPACE;
			ack.to += "@" + TalkNamespace.GROUP_NAMESPACE;
			Room room = Model.load(Room.class, "room_id=?", id);
			if (room != null) {
				room.unreadCount = 0;
				room.save();
				// The report covers up to the larger of the confirmed and pending max ids; with no
				// stored row the key stays 0.
				maxMsgKey = Math.max(room.maxMsgId, room.pendingMaxMsgId);
			}
		}
			break;
			
		case SINGLE:
		default:
		{
			ack.chatType = "chat";
			ack.from += "@" + TalkNamespace.SINGLE_NAMESPACE;
			ack.to += "@" + TalkNamespace.SINGLE_NAMESPACE;
			Contact contact = Model.load(Contact.class, "userid=?", id);
			if (contact != null) {
				contact.unreadCount = 0;
				contact.save();
				maxMsgKey = Math.max(contact.maxMsgId, contact.pendingMaxMsgId);
			}
		}
		
			break;
		}
		
		new Update(Session.class).set("unread_count = ?", 0).where("sid = ? and source = ?", id, msgSource).execute();
		ack.msgkey = String.valueOf(maxMsgKey);
		ack.extFlag = receiveRead ? "1" : "0";
		
		return ack;
	}
	
	public static void sendCommendRequest(String from, String to, String msg) {
		if (!TextUtils.isEmpty(to)) {
			new IqNodeMessage(CommandMessage.createCommandRequest(from, to, msg), new CommandMessage()).send();
		}
	}
	
	/**
	 * Its IObtainHistory reports itself invalid, so the local page is never accepted and a server
	 * request is always sent; with a null listener nothing is delivered.
	 */
	public final void getHistoryMessage(final MessageSource source, final String id, final int count) {
		getHistoryMessage(new IObtainHistory() {
			@Override
			public boolean isValid()
			{
				return false;
			}
			
			@Override
			public String getSessionId()
			{
				return id;
			}
			
			@Override
			public MessageSource getSource()
			{
				return source;
			}
			
			@Override
			public String getMsgkey()
			{
				return String.valueOf(Long.MAX_VALUE);
			}
			
		}, count, null, 0);
	}
	
	/**
	 * listener may be null, in which case pages and failures are dropped.
	 */
	public final void getHistoryMessage(
			final IObtainHistory history, 
			final int count, 
			final IGetHistoryMessage listener,
			final int offset) {
		
		DBEvent.sendDbRequest(new SampleDBUIRequest() {
			
			@Override
			public void onDbOperationFinishInUI()
			{
				// nothing to do
			}
			
			@Override
			public void dbOperation()
			{
				List<MessageHistory> allMessages = null;
				// SINGLE ids must parse as a long or parseLong throws; any other source loads by
				// its room row.
				switch (history.getSource()) {
				case SINGLE:
					allMessages = SingleDao.getLastMessageByUid(Long.parseLong(history.getSessionId()), count, offset);
					break;

				case GROUP:
				default:
					Room room = Model.load(Room.class, "room_id = ?", history.getSessionId());
					allMessages = GroupDao.getLastMessageByUid(room, count, offset);
					break;
				}
				
				// The local page is used only when it is full and the history is valid; e.g. count
				// 20 with 12 local rows goes to the server.
				if (allMessages.size() >= count && history.isValid()) {
					if (listener != null) {
						listener.onMessagesLoaded(allMessages);
					}
				}
				else {
					Iq iq = ObtainHistory.createHistoryRequest(history, 15);
					new IqNodeMessage(iq, new ObtainHistory() {
						
						@Override
						public final void onHistoryObtained()
						{
							// Once the server answers, the same local query with the same count
							// and offset is run again and that page is delivered.
							List<MessageHistory> allMessages = null;
							switch (history.getSource()) {
							case SINGLE:
								allMessages = SingleDao.getLastMessageByUid(Long.parseLong(history.getSessionId()), count, offset);
								break;

							case GROUP:
							default:
								Room room = Model.load(Room.class, "room_id = ?", history.getSessionId());
								allMessages = GroupDao.getLastMessageByUid(room, count, offset);
								break;
							}
							
							if (listener != null) {
								listener.onMessagesLoaded(allMessages);
							}
						}
					}) {

						@Override
						public void onStatusChanged(int currentStatus)
						{
							// Base handling runs first; only statuses 3 and 5 then reach the
							// listener as a load failure.
							super.onStatusChanged(currentStatus);
							
							switch (currentStatus) {
							case 3:
							case 5:
								if (listener != null) {
									listener.onLoadFailed();
								}
								break;
							}
						}
						
					}.send();
				}
			}
		});
		
	}
}
