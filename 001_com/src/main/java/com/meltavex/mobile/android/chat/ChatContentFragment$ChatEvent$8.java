/*
 * Database request that turns a chosen emotion string into a BIG_EMJ message. dbOperation builds a
 * history row for the fragment's user and message source, saves it, wraps it in a ChatMessageModel
 * with a CoolEmotionSendImpl callback, sends it, and returns the model. onDbOperationFinishInUI
 * casts that result back and hands it to the chat adapter through runOnUiThread.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.chat.utils.CoolEmotionSendImpl;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;

class ChatContentFragment$ChatEvent$8 extends DBInUiRequest {
    final ChatContentFragment$ChatEvent event;
    private String messageStr;

    ChatContentFragment$ChatEvent$8(ChatContentFragment$ChatEvent chatEvent, Object arg, String messageStr) {
        super(null);
        this.event = chatEvent;
        this.messageStr = messageStr;
    }

    private ChatMessageModel createCoolEmotionMessage() {
        MessageHistory createHistory = this.event.fragment.createHistory(this.event.fragment.mUserId, this.messageStr, MessageType.BIG_EMJ, 0, this.event.fragment.messageSource);
        ChatMessageModel chatMessageModel = new ChatMessageModel(createHistory);
        createHistory.save();
        ChatListAdapter chatListAdapter = this.event.fragment.chatAdapter;
        chatMessageModel.setMessagSendCallBack(new CoolEmotionSendImpl(chatMessageModel));
        chatMessageModel.sendNodeMessage();
        return chatMessageModel;
    }

    private void showMessageOnUi(ChatMessageModel chatMessageModel) {
        this.event.fragment.runOnUiThread(new ChatContentFragment$ChatEvent$8$1(this, chatMessageModel));
    }

    @Override
    public Object dbOperation(Object arg) {
        // The history row uses the fragment's current mUserId and messageSource, read when
        // dbOperation runs and not when the request was created.
        MessageHistory createHistory = this.event.fragment.createHistory(this.event.fragment.mUserId, this.messageStr, MessageType.BIG_EMJ, 0, this.event.fragment.messageSource);
        ChatMessageModel chatMessageModel = new ChatMessageModel(createHistory);
        // The row is saved before the callback is attached and the send starts, so the stored
        // history already exists when sending begins.
        createHistory.save();
        ChatListAdapter chatListAdapter = this.event.fragment.chatAdapter;
        chatMessageModel.setMessagSendCallBack(new CoolEmotionSendImpl(chatMessageModel));
        // The callback is set one line earlier, so it is already in place when sendNodeMessage
        // starts the send.
        chatMessageModel.sendNodeMessage();
        return chatMessageModel;
    }

    @Override
    public void onDbOperationFinishInUI(Object arg, Object result) {
        // The cast assumes result is the ChatMessageModel that dbOperation returns; a result of
        // any other type would throw ClassCastException here.
        ChatMessageModel chatMessageModel = (ChatMessageModel) result;
        this.event.fragment.runOnUiThread(new ChatContentFragment$ChatEvent$8$1(this, chatMessageModel));
    }
}
