/*
 * IQ request that posts its failure runnable to the fragment's handler on status 3 or 5 and
 * ignores other statuses. It matches ChatContactContentFragment$13, except that its failure path
 * does not touch the selection lists.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.ResponseActionHandler;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

class ChatContactContentFragment$15 extends IqNodeMessage {
    final ChatContactContentFragment fragment;

    ChatContactContentFragment$15(ChatContactContentFragment chatContactContentFragment, Iq iq, ResponseActionHandler responseActionHandler) {
        super(iq, responseActionHandler);
        this.fragment = chatContactContentFragment;
    }

    @Override
    public void onStatusChanged(int status) {
        switch (status) {
            case 3:
            case 5:
                ChatContactContentFragment.mHandler.post(new ChatContactContentFragment$15$1(this));
            default:
        }
    }
}
