/*
 * Database request that persists a received group card message and then sends it.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.chat.utils.GroupCardSendImpl;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;

class ChatContentFragment$11$1 extends DBInUiRequest {
    private ChatContentFragment$11 holder;
    private MessageHistory history;
    private ChatMessageModel model;
    ChatContentFragment$11$1(ChatContentFragment$11 this$1, Object args, MessageHistory history, ChatMessageModel model) {
        super(null);
        this.history = history;
        this.model = model;
    }

    /**
     * Saves the history row first, then attaches a GroupCardSendImpl built on the same model
     * before calling sendNodeMessage. The model becomes the result, which the empty UI step
     * ignores.
     */
    @Override
    public Object dbOperation(Object args) {
        this.history.save();
        this.model.setMessagSendCallBack(new GroupCardSendImpl(this.model));
        this.model.sendNodeMessage();
        return this.model;
    }

    @Override
    public void onDbOperationFinishInUI(Object args, Object result) {
    }
}
