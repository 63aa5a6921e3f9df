/*
 * Builds and reads history-fetch IQ requests for one conversation. buildRequest, plus three
 * aliases that forward to it, makes a "get" query carrying the conversation id, the caller's local
 * maximum message id and a batch size. When the reply arrives, onProcessNode keeps each item's
 * message unless its rich body type is "voip" and passes the kept ones to the subclass through
 * onMessagesObtained.
 */
package com.meltavex.mobile.android.network.talk.actions.action.responsable;

import com.meltavex.mobile.android.network.talk.actions.TalkNamespace;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.network.talk.xmpp.node.Item;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;
import com.meltavex.mobile.android.network.talk.xmpp.node.Query;

import java.util.ArrayList;
import java.util.List;

public abstract class ObtainMessage extends BaseIqResponseActionHandler {

	public static Iq createObtainIq(MessageSource ms, long id, long localMaxMsgId) {
		return buildRequest(ms, id, localMaxMsgId);
	}

	public static Iq createMessageRequest(MessageSource ms, long id, long localMaxMsgId) {
		return buildRequest(ms, id, localMaxMsgId);
	}

	public static Iq buildObtainIq(MessageSource ms, long id, long localMaxMsgId) {
		return buildRequest(ms, id, localMaxMsgId);
	}


	/**
	 * Batch size written as the count of every request; it is static and not final, so a change
	 * affects all later requests.
	 */
	private static int defaultCount = 15;

	/**
	 * @param localMaxMsgId
	 *            本地最大的msgId
	 */
	public static Iq buildRequest(MessageSource ms, long id, long localMaxMsgId) {
		Iq node = new Iq();
		node.type = "get";
		node.query = new Query();
		// GROUP sources use the group history namespace; every other MessageSource value falls
		// through to the chat history namespace.
		switch (ms) {
		case GROUP:
			node.query.xmlns = TalkNamespace.GROUP_HISTORY_XMLNS;
			break;

		default:
			node.query.xmlns = TalkNamespace.CHAT_HISTORY_XMLNS;
			break;
		}
		// A single item carries all three values as decimal strings, e.g. id 42 and local max 1005
		// become "42", "1005" and count "15".
		Item i = new Item();
		i.id = String.valueOf(id);
		i.localMaxMsgId = String.valueOf(localMaxMsgId);
		i.count = String.valueOf(ObtainMessage.defaultCount);
		node.query.items.add(i);
		return node;
	}

	@Override
	public void onProcessNode(Iq node) {
		final Iq iq = node;

		final ArrayList<Message> messages = new ArrayList<Message>();

		// voip messages are skipped
		for (Item i : iq.query.items) {
			// Only an explicit "voip" rich body is skipped; items with no message or no rich body
			// are added as they are, so a null message can reach the list.
			if (null != i.message && null != i.message.richBody
					&& "voip".equals(i.message.richBody.type)) {
				continue;
			}
			messages.add(i.message);
		}

		onMessagesObtained(messages);
	}

	/**
	 * Gets the kept messages in the reply's item order; the list is empty when the reply had no
	 * items or all were skipped.
	 */
	public abstract void onMessagesObtained(List<Message> messages);
}
