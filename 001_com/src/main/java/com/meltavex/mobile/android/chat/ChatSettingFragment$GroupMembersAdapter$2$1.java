/*
 * Kick response handler built with the room and the list of kicked uids. After the base class
 * processes a normal reply, it posts the progress-hiding runnable to the application handler.
 * After an error reply, it posts the runnable that also toasts the node's error message.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.KickSomeone;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

import java.util.List;

class ChatSettingFragment$GroupMembersAdapter$2$1 extends KickSomeone {
    final ChatSettingFragment$GroupMembersAdapter$2 owner;

    ChatSettingFragment$GroupMembersAdapter$2$1(ChatSettingFragment$GroupMembersAdapter$2 handler, Room room, List kicked) {
        super(room, kicked);
        this.owner = handler;
    }

    @Override
    public final void onProcessNode(Iq node) {
        super.onProcessNode(node);
        RenrenApplication.getApplicationHandler().post(new ChatSettingFragment$GroupMembersAdapter$2$1$1(this));
    }

    @Override
    public void onRecvErrorNode(Iq node) {
        super.onRecvErrorNode(node);
        RenrenApplication.getApplicationHandler().post(new ChatSettingFragment$GroupMembersAdapter$2$1$2(this, node));
    }
}
