/*
 * IQ request that passes its node and handler to the base class and overrides nothing, so it
 * behaves exactly as IqNodeMessage does.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.ResponseActionHandler;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

class ChatContactContentFragment$18$2 extends IqNodeMessage {
    private ChatContactContentFragment$18 parent;

    ChatContactContentFragment$18$2(ChatContactContentFragment$18 chatContactContentFragment$18, Iq iq, ResponseActionHandler responseActionHandler) {
        super(iq, responseActionHandler);
    }
}
