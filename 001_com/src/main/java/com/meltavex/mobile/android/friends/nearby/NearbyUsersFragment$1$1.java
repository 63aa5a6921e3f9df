/*
 * Callback action for one outgoing group-invite message. It holds the stored MessageHistory record
 * and writes each send outcome back to it. Each result handler changes the status and then calls
 * save(), so the stored row shows the latest outcome. onUpdate tells the chat-session listener
 * registered for that record's session that a message changed.
 */
package com.meltavex.mobile.android.friends.nearby;

import com.meltavex.mobile.android.network.talk.actions.action.message.BaseSendAction;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.utils.T;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class NearbyUsersFragment$1$1 extends BaseSendAction {

    private MessageHistory history2;

    NearbyUsersFragment$1$1(NearbyUsersFragment$1 request, com.meltavex.mobile.android.network.talk.db.module.MessageHistory history, MessageHistory history2) {
        super(history);
        this.history2 = history2;
    }

    @Override
    public final void onUpdate() {
        Methods.log(null,"dev","onUpdate");
        // sessionId holds the recipient id as a decimal string, set with String.valueOf in $1.
        // parseLong turns it back into the listener map key. A non-numeric id would throw
        // NumberFormatException here.
        if (Variables.sessionMessageListeners.containsKey(Long.parseLong(this.history2.sessionId))) {
            Variables.sessionMessageListeners.get(Long.parseLong(this.history2.sessionId)).onMessageUpdated();
        }
    }

    @Override
    public final void onSendFailed(boolean failed) {
        T.log("UI: sendFailed CausedBy Talk :type=%s,data(%s, %s), msgkey=%d, localid=%s", new Object[]{this.history2.type, this.history2.data0, this.history2.data1, this.history2.msgKey, this.history2.localId});
        this.history2.status = MessageStatus.SEND_FAILED;
        this.history2.save();
    }

    @Override
    public final void onSendSuccess() {
        this.history2.status = MessageStatus.SEND_SUCCESS;
        this.history2.save();
    }
}
