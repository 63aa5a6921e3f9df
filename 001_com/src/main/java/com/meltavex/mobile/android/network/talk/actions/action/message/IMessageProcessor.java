package com.meltavex.mobile.android.network.talk.actions.action.message;

import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.xmpp.IMessageNode;

/**
 * Takes a message node the server pushed for a session and saves it, or fetches what is missing.
 */
public interface IMessageProcessor<T extends IMessageNode> {

	public void processMessage(T node, long sessionId, MessageSource source);
}
