/*
 * Posted on the application handler after ChatContentFragment$41$1 marks a message failed; it
 * calls onSendError(true) on the model's send callback.
 */
package com.meltavex.mobile.android.chat;

class ChatContentFragment$41$1$1 implements Runnable {
    private ChatContentFragment$41$1 parent;
    ChatContentFragment$41$1$1(ChatContentFragment$41$1 chatContentFragment$41$1) {
        this.parent = chatContentFragment$41$1;
    }

    public void run() {
        this.parent.model.getSendCallBack().onSendError(true);
    }
}
