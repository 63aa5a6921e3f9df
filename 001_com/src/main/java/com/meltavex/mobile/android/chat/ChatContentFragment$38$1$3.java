/*
 * Database request that saves the fragment's room; ChatContentFragment$38$1 queues it after
 * setting a placeholder owner id and user type, and its UI callback does nothing.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;

class ChatContentFragment$38$1$3 extends SampleDBUIRequest {
    private ChatContentFragment$38$1 parent;
    ChatContentFragment$38$1$3(ChatContentFragment$38$1 chatContentFragment$38$1) {
        this.parent = chatContentFragment$38$1;
    }

    public void dbOperation() {
        this.parent.outer.fragment.room.save();
    }

    public void onDbOperationFinishInUI() {
    }
}
