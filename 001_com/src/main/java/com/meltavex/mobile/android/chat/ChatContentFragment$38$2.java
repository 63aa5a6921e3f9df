/*
 * Obtain-message handler for a session and message source; its constructor passes false to the
 * superclass whatever value updateUnread holds.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.actions.action.message.ObtainMessageImpl;
import com.meltavex.mobile.android.network.talk.db.MessageSource;

class ChatContentFragment$38$2 extends ObtainMessageImpl {
    private ChatContentFragment$38 parent;

    ChatContentFragment$38$2(ChatContentFragment$38 parent, long sessionId, MessageSource messageSource, boolean updateUnread) {
        super(sessionId, messageSource, false);
    }
}
