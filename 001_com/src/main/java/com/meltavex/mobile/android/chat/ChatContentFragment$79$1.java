/*
 * Adds one chat message model to the fragment's chat list through its adapter;
 * ChatContentFragment$79 posts it to the UI thread.
 */
package com.meltavex.mobile.android.chat;

class ChatContentFragment$79$1 implements Runnable {
    private ChatMessageModel message;
    private ChatContentFragment$79 outer;

    ChatContentFragment$79$1(ChatContentFragment$79 o, ChatMessageModel chatMessageModel) {
        this.outer = o;
        this.message = chatMessageModel;
    }

    @Override
    public void run() {
        this.outer.outer.chatAdapter.addMessageToListView(this.message, true);
    }
}
