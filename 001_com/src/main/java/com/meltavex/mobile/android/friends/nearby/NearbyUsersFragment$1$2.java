/*
 * Message wrapper that sends one invite message and adds a failure path. It keeps the superclass
 * handling of every status change and also routes selected statuses to the send action.
 */
package com.meltavex.mobile.android.friends.nearby;

import com.meltavex.mobile.android.network.talk.ResponseActionHandler;
import com.meltavex.mobile.android.network.talk.actions.action.message.BaseSendAction;
import com.meltavex.mobile.android.network.talk.actions.action.message.ChatResponsableMessage;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;

class NearbyUsersFragment$1$2 extends ChatResponsableMessage {

    private BaseSendAction action;

    NearbyUsersFragment$1$2(NearbyUsersFragment$1 request, Message message, ResponseActionHandler handler, BaseSendAction action) {
        super(message, handler);
        this.action = action;
    }

    @Override
    public void onStatusChanged(int status) {
        super.onStatusChanged(status);
        // Status codes 3 and 5 both reach the action's onSendFailed, which marks the history
        // record SEND_FAILED and saves it. Other codes get only the superclass handling.
        if(status == 3 || status == 5) {
            this.action.onSendFailed(true);
        }
    }
}
