/*
 * A database request that reports a screen capture for a secret message and then marks it
 * destroyed locally. It passes the history record to sendCaptureScreenSecret, sets data3 to
 * "destory" and saves. Nothing runs on the UI thread afterwards.
 */
package com.meltavex.mobile.android.chat.utils;

import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;

class ChatItemFacade_SecretImage$10 extends SampleDBUIRequest {
    private ChatItemFacade_SecretImage owner;
    private ChatMessageModel model;

    ChatItemFacade_SecretImage$10(ChatItemFacade_SecretImage owner, ChatMessageModel model) {
        super();

        this.model = model;
    }

    @Override
    public void onDbOperationFinishInUI() {

    }

    @Override
    public void dbOperation() {
        ChatMessageModel.sendCaptureScreenSecret(model.getMessageHistory());
        // After the save, renderMessage returns early for this row on every later bind.
        model.getMessageHistory().data3 = "destory";
        model.getMessageHistory().save();
    }
}
