/*
 * IQ request that watches its status changes for codes 3 and 5 and, on either, posts the failure
 * runnable to the fragment's handler; any other status is ignored.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.ResponseActionHandler;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

class ChatContactContentFragment$13 extends IqNodeMessage {
    final ChatContactContentFragment fragment;

    ChatContactContentFragment$13(ChatContactContentFragment chatContactContentFragment, Iq iq, ResponseActionHandler responseActionHandler) {
        super(iq, responseActionHandler);
        this.fragment = chatContactContentFragment;
    }

    @Override
    public void onStatusChanged(int status) {
        switch (status) {
            case 3:
            // Both codes post the same runnable, after which control falls into the empty default
            // and ends.
            case 5:
                ChatContactContentFragment.mHandler.post(new ChatContactContentFragment$13$1(this));
            default:
        }
    }
}
