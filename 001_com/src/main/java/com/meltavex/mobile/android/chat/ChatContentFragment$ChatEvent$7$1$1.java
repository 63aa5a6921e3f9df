/*
 * Adds one message model to the chat list; the send request posts it after its database step
 * finishes.
 */
package com.meltavex.mobile.android.chat;

class ChatContentFragment$ChatEvent$7$1$1 implements Runnable {
    private ChatContentFragment$ChatEvent$7$1 request;
    /**
     * Model returned by the request's database step, passed to addMessageToListView together with
     * true.
     */
    private ChatMessageModel model;

    ChatContentFragment$ChatEvent$7$1$1(ChatContentFragment$ChatEvent$7$1 chatContentFragment$ChatEvent$7$1, ChatMessageModel chatMessageModel) {
        this.request = chatContentFragment$ChatEvent$7$1;
        this.model = chatMessageModel;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.request.sendListener.event.fragment.chatAdapter.addMessageToListView(this.model, true);
    }
}
