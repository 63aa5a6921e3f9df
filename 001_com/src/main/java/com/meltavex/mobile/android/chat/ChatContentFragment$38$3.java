/*
 * IqNodeMessage that only hands its IQ node and response handler to the superclass;
 * ChatContentFragment$38 builds it with an obtain-messages IQ and sends it immediately.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.ResponseActionHandler;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

class ChatContentFragment$38$3 extends IqNodeMessage {
    private ChatContentFragment$38 parent;

    ChatContentFragment$38$3(ChatContentFragment$38 chatContentFragment$38, Iq iq, ResponseActionHandler responseActionHandler) {
        super(iq, responseActionHandler);
    }
}
