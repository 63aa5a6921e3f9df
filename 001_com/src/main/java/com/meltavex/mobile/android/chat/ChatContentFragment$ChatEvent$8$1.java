/*
 * Runnable that appends one ready-built message model to the fragment's chat adapter, passing true
 * as the second argument.
 */
package com.meltavex.mobile.android.chat;

class ChatContentFragment$ChatEvent$8$1 implements Runnable {
    private ChatContentFragment$ChatEvent$8 request;
    private ChatMessageModel model;

    ChatContentFragment$ChatEvent$8$1(ChatContentFragment$ChatEvent$8 request, ChatMessageModel model) {
        this.request = request;
        this.model = model;
    }

    @Override
    public void run() {
        this.request.event.fragment.chatAdapter.addMessageToListView(model, true);
    }
}
