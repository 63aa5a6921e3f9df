/*
 * Asks the server to delete one stored message. When the reply arrives, the same message is
 * removed from the local store. The handler keeps the MessageHistory it was built with, so it
 * should be the same one given to the request builder.
 */
package com.meltavex.mobile.android.network.talk.actions.action.responsable;

import com.meltavex.mobile.android.network.talk.actions.MessageUtils;
import com.meltavex.mobile.android.network.talk.actions.TalkNamespace;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.xmpp.node.DelMsg;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.network.talk.xmpp.node.Query;

public class DeleteMessage extends BaseIqResponseActionHandler {
	/** for request */
	private MessageHistory message;

	/**
	 * The message is kept so that onProcessNode can delete it locally later.
	 */
	public DeleteMessage(MessageHistory message) {
		this.message = message;
	}

	/**
	 * A SINGLE source uses the single-message delete namespace, and every other source uses the
	 * group one. DelMsg is keyed by the session id plus the message's msgKey as a string.
	 */
	public static Iq createDeleteMessageRequest(MessageHistory message) {
		Iq iq = new Iq();
		iq.type = "set";

		Query query = new Query();
		iq.query = query;
		query.xmlns = message.source == MessageSource.SINGLE ? TalkNamespace.XMLNS_DELETE_SINGLE_MESSAGE
				: TalkNamespace.XMLNS_DELETE_GROUP_MESSAGE;
		DelMsg msg = new DelMsg();
		query.delMsg = msg;
		msg.id = message.sessionId;
		msg.msgKey = String.valueOf(message.msgKey);
		return iq;
	}

	@Override
	public boolean needTransaction() {
		return true;
	}

	@Override
	public void onProcessNode(Iq responseNode) {
		// The local delete happens only when a matched reply is handled, not when the request is
		// built.
		MessageUtils.deleteMessage(message);
	}
}
