/*
 * Room-creation request for the picked contacts. Each server callback first runs the base handling
 * and then posts a runnable to the fragment's static handler, where all UI updates happen.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.actions.action.responsable.CreateRoom;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

import java.util.ArrayList;

class ChatContactContentFragment$12 extends CreateRoom {
    final ChatContactContentFragment fragment;

    ChatContactContentFragment$12(ChatContactContentFragment chatContactContentFragment, ArrayList arrayList) {
        super(arrayList);
        this.fragment = chatContactContentFragment;
    }

    @Override
    public void onRecvErrorNode(Iq iq) {
        super.onRecvErrorNode(iq);
        ChatContactContentFragment.mHandler.post(new ChatContactContentFragment$12$2(this, iq));
    }

    @Override
    public final void onProcessNode(Iq iq) {
        super.onProcessNode(iq);
        // getRoom is called after super.onProcessNode has handled the reply, and the room it
        // returns is handed to the runnable.
        ChatContactContentFragment.mHandler.post(new ChatContactContentFragment$12$1(this, getRoom()));
    }
}
