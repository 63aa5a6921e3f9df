/*
 * Runnable that prepends a batch of loaded messages to the chat list and then ends the list's
 * refresh state.
 */
package com.meltavex.mobile.android.chat;

import java.util.List;

class ChatContentFragment$54 implements Runnable {

    private List messages;
    private ChatContentFragment chatFragment;

    ChatContentFragment$54(ChatContentFragment chatFragment, List msgs) {
        this.chatFragment = chatFragment;
        this.messages = msgs;
    }

    @Override
    public void run() {
        if (!messages.isEmpty()) {
            chatFragment.chatAdapter.prependMessages(messages);
            // Selects index messages.size(), the first row after the prepended batch; with 20 new
            // messages that is row 20.
            chatFragment.chatListView.setSelection(messages.size());
        }

        // Runs even for an empty batch, so the refresh always ends.
        chatFragment.chatListView.refreshComplete();
    }
}
