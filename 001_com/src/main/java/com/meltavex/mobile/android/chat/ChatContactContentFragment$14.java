/*
 * Request that invites the picked contacts into an existing room. The server's success and error
 * replies each pass through the base class first and are then turned into a runnable posted on the
 * fragment's static handler, where the UI work is done.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.actions.action.responsable.InviteSomeone;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

import java.util.ArrayList;

class ChatContactContentFragment$14 extends InviteSomeone {
    final ChatContactContentFragment fragment;

    /**
     * room is the target room and the list holds the invitees; both go straight to the base
     * request.
     */
    ChatContactContentFragment$14(ChatContactContentFragment chatContactContentFragment, Room room, ArrayList arrayList) {
        super(room, arrayList);
        this.fragment = chatContactContentFragment;
    }

    @Override
    public void onRecvErrorNode(Iq iq) {
        super.onRecvErrorNode(iq);
        ChatContactContentFragment.mHandler.post(new ChatContactContentFragment$14$2(this, iq));
    }

    @Override
    public final void onProcessNode(Iq iq) {
        super.onProcessNode(iq);
        ChatContactContentFragment.mHandler.post(new ChatContactContentFragment$14$1(this));
    }
}
