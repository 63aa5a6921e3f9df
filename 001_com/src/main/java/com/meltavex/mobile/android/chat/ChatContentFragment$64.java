/*
 * Saves a message history record and sends it as a group-card message inside a database request.
 * dbOperation first stores the history, then wraps it in a new ChatMessageModel with a group-card
 * send callback, starts the send and returns the model. The UI completion hook does nothing.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.chat.utils.GroupCardSendImpl;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;

class ChatContentFragment$64 extends DBInUiRequest {
    private ChatContentFragment chatFragment;
    private MessageHistory messageHistory;

    @Override
    public void onDbOperationFinishInUI(Object arg, Object result) {
    }

    ChatContentFragment$64(ChatContentFragment chatContentFragment, Object arg, MessageHistory messageHistory) {
        super(null);
        this.messageHistory = messageHistory;
    }

    @Override
    public Object dbOperation(Object arg) {
        this.messageHistory.save();
        ChatMessageModel chatMessageModel = new ChatMessageModel(this.messageHistory);
        chatMessageModel.setMessagSendCallBack(new GroupCardSendImpl(chatMessageModel));
        chatMessageModel.sendNodeMessage();
        return chatMessageModel;
    }
}
