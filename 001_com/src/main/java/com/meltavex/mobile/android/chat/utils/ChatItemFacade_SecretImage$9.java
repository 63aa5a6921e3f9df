/*
 * A database request behind sendDestroyRequest. It destroys the secret resource for the history
 * record, sets data3 to "destory", attaches a ReadSecretMessageSendImpl callback to the model and
 * saves. Nothing runs on the UI thread afterwards.
 */
package com.meltavex.mobile.android.chat.utils;

import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;

class ChatItemFacade_SecretImage$9 extends SampleDBUIRequest {
    private ChatItemFacade_SecretImage owner;
    private ChatMessageModel model;

    ChatItemFacade_SecretImage$9(ChatItemFacade_SecretImage owner, ChatMessageModel model) {
        super();

        this.model = model;
    }

    @Override
    public void onDbOperationFinishInUI() {

    }

    @Override
    public void dbOperation() {
        ChatMessageModel.destroySecretResource(model.getMessageHistory());
        // Once this is saved, renderMessage treats the row as destroyed on every later bind and no
        // longer resends the destroy request that it sends for "read" rows.
        model.getMessageHistory().data3 = "destory";
        ReadSecretMessageSendImpl sendCallBack = new ReadSecretMessageSendImpl();
        model.setMessagSendCallBack(sendCallBack);
        model.getMessageHistory().save();
    }
}
