/*
 * Creates a room from the given list through CreateRoom and hands each reply back to the
 * fragment's UI handler. Every reply goes through the superclass handling first. After that a
 * runnable is posted: on success it carries the room that getRoom() returns, and on error it
 * carries the error Iq itself.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.actions.action.responsable.CreateRoom;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

import java.util.ArrayList;

class ChatContentFragment$63 extends CreateRoom {
    final ChatContentFragment chatFragment;

    ChatContentFragment$63(ChatContentFragment chatContentFragment, ArrayList arrayList) {
        super(arrayList);
        this.chatFragment = chatContentFragment;
    }

    @Override
    public final void onProcessNode(Iq iq) {
        super.onProcessNode(iq);
        Room room = getRoom();
        // The posted runnable holds this object, so it reads chatFragment and roomSource when it
        // runs, not when it is posted.
        this.chatFragment.mHandler.post(new ChatContentFragment$63$1(this, room));
    }

    @Override
    public void onRecvErrorNode(Iq node) {
        // CreateRoom's replies, error ones included, are Iq nodes.
        Iq errorIq = node;
        super.onRecvErrorNode(errorIq);
        this.chatFragment.mHandler.post(new ChatContentFragment$63$2(this, errorIq));
    }
}
