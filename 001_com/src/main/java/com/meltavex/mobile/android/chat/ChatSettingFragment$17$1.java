/*
 * Quit-room response handler. After the base class processes a reply, it posts work to the
 * application handler rather than the fragment: the success runnable for a normal node, or the
 * error runnable, which carries the node, for an error node.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.QuitRoom;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

class ChatSettingFragment$17$1 extends QuitRoom {
    final ChatSettingFragment$17 owner;

    ChatSettingFragment$17$1(ChatSettingFragment$17 handler) {
        this.owner = handler;
    }

    @Override
    public final void onProcessNode(Iq node) {
        super.onProcessNode(node);
        RenrenApplication.getApplicationHandler().post(new ChatSettingFragment$17$1$1(this));
    }

    @Override
    public void onRecvErrorNode(Iq node) {
        super.onRecvErrorNode(node);
        RenrenApplication.getApplicationHandler().post(new ChatSettingFragment$17$1$2(this, node));
    }
}
