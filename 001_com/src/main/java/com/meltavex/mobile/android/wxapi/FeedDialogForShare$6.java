/*
 * Database request that forwards the dialog's shared message to one target. dbOperation addresses
 * the message via prepareForwardMessage and saves it. It then wraps it in a ChatMessageModel with
 * a Feed2TalkSendCallBack, sends it and passes its history to ChatMessageDispatcher. The UI
 * completion callback does nothing.
 */
package com.meltavex.mobile.android.wxapi;

import com.meltavex.mobile.android.chat.ChatMessageDispatcher;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.chat.utils.feed2talk.Feed2TalkSendCallBack;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;

class FeedDialogForShare$6 extends DBInUiRequest
{
    private FeedDialogForShare dialog;
    private long sessionId;
    private MessageSource source;

    FeedDialogForShare$6(FeedDialogForShare dialog, Object paramObject, long sessionId, MessageSource source)
  {
    // The superclass gets a null request object; the target id and source are kept in this
    // object's fields instead.
    super(null);
        this.dialog = dialog;
        this.sessionId = sessionId;
        this.source = source;
  }

    @Override
    public Object dbOperation(Object paramObject) {
    MessageHistory messageHistory = this.dialog.prepareForwardMessage(this.dialog.messageHistory, this.sessionId, this.source);
        // The message is saved first, so the ChatMessageModel wraps a history that is already
        // stored before it is sent.
        messageHistory.save();
        ChatMessageModel chatMessage = new ChatMessageModel(messageHistory);
        chatMessage.setMessagSendCallBack(new Feed2TalkSendCallBack(chatMessage));
        chatMessage.sendNodeMessage();
        ChatMessageDispatcher.getInstance().dispatch(chatMessage.getMessageHistory());
        return chatMessage;
  }

  @Override
  public void onDbOperationFinishInUI(Object paramObject1, Object paramObject2)
  {
  }
}
