/*
 * Delete-session response handler that also keeps the numeric session key used to find the open
 * chat list adapter. On a normal reply, it lets the base class process the node, reloads the
 * contact or the room, and queues the success runnable on the UI thread. An error reply queues the
 * error runnable with the node.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.actions.action.responsable.DeleteSession;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

class ChatSettingFragment$15$1 extends DeleteSession {
    final ChatSettingFragment$15 owner;
    final long sessionKey;

    ChatSettingFragment$15$1(ChatSettingFragment$15 handler, String singleGroupId, MessageSource source, String maxMsgId, long sessionKey) {
        super(singleGroupId, source, maxMsgId);
        this.owner = handler;
        this.sessionKey = sessionKey;
    }

    @Override
    public final void onProcessNode(Iq node) {
        super.onProcessNode(node);
        // Any source other than SINGLE, including GROUP, takes the room reload.
        if (this.owner.fragment.messageSource == MessageSource.SINGLE) {
            this.owner.fragment.contact.reload();
        } else {
            this.owner.fragment.room.reload();
        }
        this.owner.fragment.runOnUiThread(new ChatSettingFragment$15$1$1(this));
    }

    @Override
    public void onRecvErrorNode(Iq node) {
        super.onRecvErrorNode(node);
        this.owner.fragment.runOnUiThread(new ChatSettingFragment$15$1$2(this, node));
    }
}
