/*
 * Pulls one page of message history for a single or group session and stores it. Items without
 * rich-body content are skipped, and so are voip calls. The rest become MessageHistory rows marked
 * audio played and are saved in one transaction. The largest msgKey fetched is then used in two
 * places. It is written onto failed sends that still have msg_key 0, and it raises the maxMsgId of
 * the Contact or Room. Every path ends in onHistoryObtained, including empty ones.
 */
package com.meltavex.mobile.android.network.talk.actions.action.responsable;

import com.meltavex.mobile.android.network.talk.actions.IObtainHistory;
import com.meltavex.mobile.android.network.talk.actions.TalkNamespace;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.query.Update;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.network.talk.xmpp.node.Item;
import com.meltavex.mobile.android.network.talk.xmpp.node.Query;

import java.util.ArrayList;

public abstract class ObtainHistory extends BaseIqResponseActionHandler {
	private static ArrayList<MessageHistory> historyCache = new ArrayList<MessageHistory>();

	@Override
	public void onProcessNode(Iq responseNode) {
		Iq iq = responseNode;
		// An empty reply still reports completion, so the caller is not left waiting.
		if (iq.query.items.isEmpty()) {
			onHistoryObtained();
			return;
		}
		ArrayList<MessageHistory> modelList = new ArrayList<MessageHistory>(iq.query.items.size());
		for (Item item : iq.query.items) {
			// An item is kept only if its message has a rich body with at least one child, and
			// that rich body's type is not "voip".
			if ((item.message != null) && (item.message.richBody != null)
					&& !item.message.richBody.mChilds.isEmpty()) {
				// 跳过语音电话消息
				if ("voip".equals(item.message.richBody.type)) {
					continue;
				}
				ArrayList<MessageHistory> messages = MessageHistory
						.getModulesFromNode(item.message);
				modelList.addAll(messages);
			}
		}
		// This is reached when every item was filtered out, and it also reports completion.
		if (modelList.isEmpty()) {
			onHistoryObtained();
			return;
		}
		MessageHistory.setAudioPlayed(modelList, true);

		// The source and session id come from the first message, so the page is taken to hold one
		// session.
		MessageSource source = modelList.get(0).source;
		// 某条单独的会话历史消息
		String sessionId = modelList.get(0).sessionId;
		// 从会话历史中找到msgKey值更大的msgKey存下
		long tempMaxMsgKey = modelList.get(0).msgKey;
		// Finds the largest msgKey. With keys 101, 107 and 104, the result is 107.
		for (MessageHistory message : modelList) {
			if (message.msgKey > tempMaxMsgKey) {
				tempMaxMsgKey = message.msgKey;
			}
		}
		Model.transactionSave(modelList);
		// Failed outgoing messages in this session that still have msg_key 0 are given the largest
		// key fetched.
		long maxMessageId = tempMaxMsgKey;
		// 更新对应发送失败的消息msgkey
		new Update(MessageHistory.class).set("msg_key = ?", maxMessageId)
				.where("to_id = ? and msg_source = ? and msg_key = ? and status = ?", sessionId,
						source, 0, MessageStatus.SEND_FAILED).execute();

		// maxMsgId is only raised when it is null or smaller than the fetched maximum, never
		// lowered. The Room is matched by room_id, or the Contact by userid.
		if (source == MessageSource.GROUP) {
			Room room = Model.load(Room.class, "room_id = ?", sessionId);
			if ((room != null) && ((room.maxMsgId == null) || (room.maxMsgId < maxMessageId))) {
				room.maxMsgId = maxMessageId;
				room.save();
			}
		} else {
			Contact c = Model.load(Contact.class, "userid = ?", sessionId);
			if ((c != null) && ((c.maxMsgId == null) || (c.maxMsgId < maxMessageId))) {
				c.maxMsgId = maxMessageId;
				c.save();
			}
		}

		onHistoryObtained();
	}

	/**
	 * This is Long.MAX_VALUE written as a string. It is sent when the session has no known msgKey.
	 */
	private static String maxMsgKey = "9223372036854775807";

	public static Iq createHistoryRequest(IObtainHistory history, int pullCount) {
		Iq iq = new Iq();
		iq.type = "get";

		Query query = new Query();
		iq.query = query;
		// GROUP uses the group-history namespace, and every other source uses the single-history
		// one.
		switch (history.getSource()) {
		case GROUP:
			query.xmlns = TalkNamespace.XMLNS_GROUP_HISTORY;
			break;
		default:
			query.xmlns = TalkNamespace.XMLNS_SINGLE_HISTORY;
		}

		Item item = new Item();
		item.id = history.getSessionId();
		// Only the exact string "0" is replaced, and any other key is sent unchanged.
		if (history.getMsgkey().equals("0"))
			item.msgId = maxMsgKey;
		else
			item.msgId = history.getMsgkey();
		// The Item always asks for 15 messages.
		item.count = "15";
		query.items.add(item);
		return iq;
	}

	/**
	 * Called exactly once per processed reply, after any saves.
	 */
	public abstract void onHistoryObtained();
}
