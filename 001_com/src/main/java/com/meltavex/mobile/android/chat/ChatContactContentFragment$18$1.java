/*
 * Group-list query that, after the base class has processed the server reply, sends a database
 * request to recount discussion rooms and refresh the header count.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.actions.action.responsable.QueryGroupList;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

class ChatContactContentFragment$18$1 extends QueryGroupList {
    final ChatContactContentFragment$18 parent;

    ChatContactContentFragment$18$1(ChatContactContentFragment$18 chatContactContentFragment$18) {
        this.parent = chatContactContentFragment$18;
    }

    @Override
    public final void onProcessNode(Iq iq) {
        super.onProcessNode(iq);
        // The recount is sent only after super.onProcessNode returns, and only on this success
        // path.
        DBEvent.sendDbRequest(new ChatContactContentFragment$18$1$1(this, null));
    }
}
