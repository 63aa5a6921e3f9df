/*
 * Request host whose isActive answer follows the model's downloading flag, so the request counts
 * as active only while that flag is true.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.newnet.IRequestHost;

class ChatListAdapter$10 implements IRequestHost {
    private ChatListAdapter owner;
    private ChatMessageModel model;

    ChatListAdapter$10(ChatListAdapter adapter, ChatMessageModel chatMessageModel) {
        this.model = chatMessageModel;
    }

    @Override
    public final boolean isActive() {
        return this.model.downloading;
    }
}
