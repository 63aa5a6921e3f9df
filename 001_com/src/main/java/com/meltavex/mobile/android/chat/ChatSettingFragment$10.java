/*
 * Response handler for the notify-group-config request that marks the room as common. After the
 * base class processes a reply, it queues a runnable on the fragment's UI thread: the success
 * runnable for a normal node, or the error runnable, which keeps the node, for an error node.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.actions.action.responsable.NotifyGroupConfig;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

class ChatSettingFragment$10 extends NotifyGroupConfig {
    final ChatSettingFragment fragment;

    ChatSettingFragment$10(ChatSettingFragment fragment, Room room) {
        super(room);
        this.fragment = fragment;
    }

    @Override
    public final void onProcessNode(Iq node) {
        // Base processing runs first, on the reply's thread, before any UI work is queued.
        super.onProcessNode(node);
        this.fragment.runOnUiThread(new ChatSettingFragment$10$1(this));
    }

    @Override
    public void onRecvErrorNode(Iq node) {
        super.onRecvErrorNode(node);
        this.fragment.runOnUiThread(new ChatSettingFragment$10$2(this, node));
    }
}
