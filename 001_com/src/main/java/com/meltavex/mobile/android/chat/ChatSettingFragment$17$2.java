/*
 * Wraps the quit request node together with the quit response handler and reacts to send status
 * changes. Statuses 3 and 5 post the reset runnable to the application handler; any other status
 * does nothing here.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.network.talk.ResponseActionHandler;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

class ChatSettingFragment$17$2 extends IqNodeMessage {
    final ChatSettingFragment$17 owner;

    ChatSettingFragment$17$2(ChatSettingFragment$17 handler, Iq iq, ResponseActionHandler responseActionHandler) {
        super(iq, responseActionHandler);
        this.owner = handler;
    }

    @Override
    public void onStatusChanged(int status) {
        // Success and error replies are handled by the quit response handler, not by this status
        // switch.
        switch (status) {
            case 3:
            case 5:
                RenrenApplication.getApplicationHandler().post(new ChatSettingFragment$17$2$1(this));
                return;
            default:
                return;
        }
    }
}
