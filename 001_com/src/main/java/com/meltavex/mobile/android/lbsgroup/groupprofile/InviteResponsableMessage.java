/*
 * Chat message wrapper used for each sent invite. Every status change goes to the base class
 * first. For status 3 or 5 it also calls notifyFinished(true) on the send action, which
 * InviteSendAction records as a failed send.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.network.talk.ResponseActionHandler;
import com.meltavex.mobile.android.network.talk.actions.action.message.BaseSendAction;
import com.meltavex.mobile.android.network.talk.actions.action.message.ChatResponsableMessage;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;

class InviteResponsableMessage extends ChatResponsableMessage {
    private SendInvitesRequest owner;
    private BaseSendAction sendAction;

    InviteResponsableMessage(SendInvitesRequest owner, Message message, ResponseActionHandler handler, BaseSendAction sendAction) {
        super(message, handler);
        this.sendAction = sendAction;
    }

    @Override
    public void onStatusChanged(int status) {
        super.onStatusChanged(status);
        switch(status) {
        // Any other status value only reaches the base class.
        case 3:
        case 5:
            sendAction.notifyFinished(true);
            break;
        }
    }
}
