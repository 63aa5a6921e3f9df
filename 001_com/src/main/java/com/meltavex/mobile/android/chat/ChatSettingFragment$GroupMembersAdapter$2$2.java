/*
 * Wraps the kick request node together with the kick response handler. Each status change goes to
 * the base class first. Then statuses 3 and 5 post the reset runnable to the application handler,
 * and other statuses do nothing more.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.network.talk.ResponseActionHandler;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

class ChatSettingFragment$GroupMembersAdapter$2$2 extends IqNodeMessage {
    final ChatSettingFragment$GroupMembersAdapter$2 owner;

    ChatSettingFragment$GroupMembersAdapter$2$2(ChatSettingFragment$GroupMembersAdapter$2 handler, Iq iq, ResponseActionHandler responseHandler) {
        super(iq, responseHandler);
        this.owner = handler;
    }

    @Override
    public void onStatusChanged(int status) {
        super.onStatusChanged(status);
        switch (status) {
            case 3:
            case 5:
                RenrenApplication.getApplicationHandler().post(new ChatSettingFragment$GroupMembersAdapter$2$2$1(this));
                return;
            default:
                return;
        }
    }
}
