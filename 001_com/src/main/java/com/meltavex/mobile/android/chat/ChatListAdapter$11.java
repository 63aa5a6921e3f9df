/*
 * Database request that deletes one stored message and then drops its model from the adapter.
 * dbOperation stops voice playback first if the deleted model is the one playing, then deletes the
 * history row, and needTransaction asks for a transaction around it. onDbOperationFinishInUI then
 * removes the model from the adapter's list.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.actions.MessageUtils;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.mobile.android.voice.VoiceManager;

class ChatListAdapter$11 extends SampleDBUIRequest {
    private ChatListAdapter owner;
    private MessageHistory history;
    private ChatMessageModel message;

    ChatListAdapter$11(ChatListAdapter adapter, ChatMessageModel chatM, MessageHistory messageHistory) {
        this.owner = adapter;
        this.message = chatM;
        this.history = messageHistory;
    }

    @Override
    public void dbOperation() {
        if (this.owner.currentPlayModel == this.message) {
            VoiceManager.getInstance();
            VoiceManager.stopPlaying();
        }
        MessageUtils.deleteMessage(this.history);
    }

    @Override
    public boolean needTransaction() {
        return true;
    }

    @Override
    public void onDbOperationFinishInUI() {
        this.owner.removeMessage(this.message);
    }
}
