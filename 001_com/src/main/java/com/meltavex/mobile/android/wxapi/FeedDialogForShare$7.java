/*
 * Database request that sends the user's comment as a separate TEXT message to the same target.
 * dbOperation builds it with createMessage, saves it, sends it through a ChatMessageModel and
 * passes its history to ChatMessageDispatcher. Nothing happens in the UI completion callback.
 */
package com.meltavex.mobile.android.wxapi;

import com.meltavex.mobile.android.chat.ChatMessageDispatcher;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;

class FeedDialogForShare$7 extends DBInUiRequest
{
    private FeedDialogForShare dialog;
    private String fontText;
    private long sessionId;
    private MessageSource source;

    FeedDialogForShare$7(FeedDialogForShare dialog, Object paramObject, long sessionId, String fontText, MessageSource source)
  {
    // The superclass gets a null request object; the target id, text and source live in this
    // object's fields.
    super(null);
        this.dialog = dialog;
        this.sessionId = sessionId;
        this.fontText = fontText;
        this.source = source;
  }

    @Override
    public Object dbOperation(Object paramObject) {
    MessageHistory messageHistory = this.dialog.createMessage(this.sessionId, this.fontText, MessageType.TEXT, this.source);
        messageHistory.save();
        ChatMessageModel chatMessage = new ChatMessageModel(messageHistory);
        // Unlike the forwarded message, the comment text gets no send callback.
        chatMessage.setMessagSendCallBack(null);
        chatMessage.sendNodeMessage();
        ChatMessageDispatcher.getInstance().dispatch(chatMessage.getMessageHistory());
        return chatMessage;
  }

  @Override
  public void onDbOperationFinishInUI(Object paramObject1, Object paramObject2)
  {
  }
}
