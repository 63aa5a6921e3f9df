/*
 * Database request that sends a typed text message. dbOperation builds a TEXT MessageHistory for
 * mUserId from the captured string, saves it, attaches a TextSendImpl callback and starts the
 * send, returning the model. onDbOperationFinishInUI then posts that model to the chat list and,
 * when the fragment's fromGreet flag is set, calls ServiceProvider.hasGreeted for the peer. The
 * two private helpers repeat these same steps.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.chat.utils.TextSendImpl;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.mobile.android.service.ServiceProvider;

class ChatContentFragment$ChatEvent$7$1 extends DBInUiRequest {
    /**
     * Click listener that queued this request; the fragment is reached through its event field.
     */
    final ChatContentFragment$ChatEvent$7 sendListener;
    private String val$messageStr;

    ChatContentFragment$ChatEvent$7$1(ChatContentFragment$ChatEvent$7 sendListener, Object arg, String messageStr) {
        super(null);
        this.sendListener = sendListener;
        this.val$messageStr = messageStr;
    }

    /**
     * Same steps as dbOperation, in a named helper.
     */
    private ChatMessageModel buildAndSendTextMessage() {
        MessageHistory message = this.sendListener.event.fragment.buildMessage(this.sendListener.event.fragment.mUserId, this.val$messageStr, MessageType.TEXT, 0, this.sendListener.event.fragment.messageSource);
        ChatMessageModel model = new ChatMessageModel(message);
        message.save();
        ChatListAdapter chatListAdapter = this.sendListener.event.fragment.chatAdapter;
        model.setMessagSendCallBack(new TextSendImpl(model));
        model.sendNodeMessage();
        return model;
    }

    /**
     * Same steps as onDbOperationFinishInUI, in a named helper.
     */
    private void showMessageAndGreet(ChatMessageModel chatModel) {
        this.sendListener.event.fragment.runOnUiThread(new ChatContentFragment$ChatEvent$7$1$1(this, chatModel));
        if (this.sendListener.event.fragment.fromGreet) {
            ServiceProvider.hasGreeted(String.valueOf(this.sendListener.event.fragment.mUserId), false, null);
        }
    }

    @Override // com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest
    public Object dbOperation(Object queuedData) {
        MessageHistory message = this.sendListener.event.fragment.buildMessage(this.sendListener.event.fragment.mUserId, this.val$messageStr, MessageType.TEXT, 0, this.sendListener.event.fragment.messageSource);
        ChatMessageModel model = new ChatMessageModel(message);
        // The message is saved before sendNodeMessage, so the stored row exists before the send
        // starts.
        message.save();
        ChatListAdapter chatListAdapter = this.sendListener.event.fragment.chatAdapter;
        model.setMessagSendCallBack(new TextSendImpl(model));
        // The send starts inside the database step; only the list update waits for the finish
        // callback.
        model.sendNodeMessage();
        return model;
    }

    @Override // com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest
    public void onDbOperationFinishInUI(Object queuedData, Object result) {
        // result is the model that dbOperation returned.
        ChatMessageModel chatModel = (ChatMessageModel) result;
        this.sendListener.event.fragment.runOnUiThread(new ChatContentFragment$ChatEvent$7$1$1(this, chatModel));
        if (this.sendListener.event.fragment.fromGreet) {
            // hasGreeted gets the peer id as a string, false and a null callback, so its result is
            // not handled here.
            ServiceProvider.hasGreeted(String.valueOf(this.sendListener.event.fragment.mUserId), false, null);
        }
    }
}
