/*
 * Send callbacks for one invite MessageHistory row. Success saves it as SEND_SUCCESS.
 * notifyFinished logs the row and saves it as SEND_FAILED whatever the timeOut flag is. A resend
 * request notifies the observer registered for the row's session. The history given to the
 * constructor is also the base action's message, so updates land on the row that was sent.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.network.talk.actions.action.message.BaseSendAction;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.utils.T;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class InviteSendAction extends BaseSendAction {
    private MessageHistory history;
    private SendInvitesRequest owner;

    InviteSendAction(SendInvitesRequest owner, MessageHistory message, MessageHistory history) {
        super(message);
        this.history = history;
    }

    @Override
    public final void onResendRequired() {

        Methods.log(null, "dev", "onUpdate");
        // sessionId holds the session's sid string and must parse as a long, or
        // NumberFormatException is thrown. The observer is only called when one is registered for
        // that id.
        if (Variables.sessionObservers.containsKey(Long.parseLong(history.sessionId))) {
            Variables.sessionObservers.get(Long.parseLong(history.sessionId)).notifyChanged();
        }
    }

    @Override
    public final void notifyFinished(boolean timeOut) {

        T.log("UI: sendFailed CausedBy Talk :type=%s,data(%s, %s), msgkey=%d, localid=%s",
                history.type, history.data0, history.data1, history.msgKey, history.localId);

        history.status = MessageStatus.SEND_FAILED;
        history.save();
    }

    @Override
    public final void onSendSuccess() {
        history.status = MessageStatus.SEND_SUCCESS;
        history.save();
    }
}
