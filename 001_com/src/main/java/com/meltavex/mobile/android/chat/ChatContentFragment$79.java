/*
 * Builds, stores and sends one outgoing chat message as a DBInUiRequest, then shows it in the chat
 * list. dbOperation builds a MessageHistory from the recipient id, text, message type and order
 * id. It saves that history, wraps it in a ChatMessageModel with a TextSendImpl callback and
 * starts the send. The model it returns is expected back as result in onDbOperationFinishInUI,
 * which posts ChatContentFragment$79$1 to add it to the list.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.chat.utils.TextSendImpl;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;

class ChatContentFragment$79 extends DBInUiRequest {
    final ChatContentFragment outer;
    private String messageStr;
    private String orderId;
    private MessageType type;
    private long toUserId;

    /**
     * The Object argument is not kept, and the superclass receives null.
     */
    ChatContentFragment$79(ChatContentFragment CCF, Object o, long toUserId, String messageStr, MessageType messageType, String orderId) {
        super(null);
        this.outer = CCF;
        this.toUserId = toUserId;
        this.messageStr = messageStr;
        this.type = messageType;
        this.orderId = orderId;
    }

    private ChatMessageModel createAndSendMessage() {
        MessageHistory messageHistory = ChatContentFragment.buildMessageHistory(this.toUserId, this.messageStr, this.type, this.orderId);
        ChatMessageModel chatMessageModel = new ChatMessageModel(messageHistory);
        messageHistory.save();
        ChatListAdapter adapter = this.outer.chatAdapter;
        chatMessageModel.setMessagSendCallBack(new TextSendImpl(chatMessageModel));
        chatMessageModel.sendNodeMessage();
        return chatMessageModel;
    }

    private void showMessageInList(ChatMessageModel chatMessageModel) {
        this.outer.runOnUiThread(new ChatContentFragment$79$1(this, chatMessageModel));
    }

    @Override
    public Object dbOperation(Object arg) {
        MessageHistory messageHistory = ChatContentFragment.buildMessageHistory(this.toUserId, this.messageStr, this.type, this.orderId);
        ChatMessageModel chatMessageModel = new ChatMessageModel(messageHistory);
        // The history is saved before the send callback is attached and sendNodeMessage is called,
        // so the stored row exists by the time sending begins.
        messageHistory.save();
        ChatListAdapter adapter = this.outer.chatAdapter;
        // The TextSendImpl wraps the same model it is attached to, and it is set before
        // sendNodeMessage runs, so it is in place for that send.
        chatMessageModel.setMessagSendCallBack(new TextSendImpl(chatMessageModel));
        chatMessageModel.sendNodeMessage();
        // This model is what onDbOperationFinishInUI expects in result.
        return chatMessageModel;
    }

    @Override
    public void onDbOperationFinishInUI(Object arg, Object result) {
        // result must be the ChatMessageModel returned by dbOperation; any other type throws
        // ClassCastException.
        ChatMessageModel chatMessageModel = (ChatMessageModel) result;
        this.outer.runOnUiThread(new ChatContentFragment$79$1(this, chatMessageModel));
    }
}
