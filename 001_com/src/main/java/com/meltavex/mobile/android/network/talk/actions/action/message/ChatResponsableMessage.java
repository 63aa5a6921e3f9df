package com.meltavex.mobile.android.network.talk.actions.action.message;

import com.meltavex.mobile.android.network.talk.ResponsableNodeMessage;
import com.meltavex.mobile.android.network.talk.ResponseActionHandler;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;

/**
 * A chat message sent with an action waiting for the server's answer; it is sent again while the
 * connection drops (see ActionEvent).
 */
public class ChatResponsableMessage extends ResponsableNodeMessage<Message, Message> {

	public ChatResponsableMessage(Message message, ResponseActionHandler<Message, Message> handler) {
		super(message, handler, true);
	}
}
