package com.meltavex.mobile.android.chat;

import android.view.View;

class ChatContentFragment$40 implements View.OnClickListener {
    private ChatContentFragment fragment;

    ChatContentFragment$40(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    /**
     * The message handed over to forward is read when the click happens, not when the listener is
     * created.
     */
    public void onClick(View view) {
        this.fragment.forwardMessage(this.fragment.toSendMessage);
    }
}
