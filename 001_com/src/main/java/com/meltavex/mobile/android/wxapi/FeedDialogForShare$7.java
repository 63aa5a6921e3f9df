package com.meltavex.mobile.android.wxapi;

import com.meltavex.mobile.android.chat.ChatMessageDispatcher;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;

/**
 * Sends the user's note as a plain TEXT message to the same target. sendShareText queues it after
 * the feed forward.
 */
class FeedDialogForShare$7 extends DBInUiRequest
{
    private FeedDialogForShare dialog;
    private String fontText;
    private long sessionId;
    private MessageSource source;

    FeedDialogForShare$7(FeedDialogForShare paramFeedDialogForShare, Object paramObject, long paramLong, String paramString, MessageSource paramMessageSource)
  {
    super(null);
        this.dialog = paramFeedDialogForShare;
        this.sessionId = paramLong;
        this.fontText = paramString;
        this.source = paramMessageSource;
  }

    @Override
    public Object dbOperation(Object paramObject) {
    // createMessage stamps the current user as speaker and attaches dialog.room only for GROUP.
    MessageHistory localMessageHistory = this.dialog.createMessage(this.sessionId, this.fontText, MessageType.TEXT, this.source);
        localMessageHistory.save();
        ChatMessageModel localChatMessageModel = new ChatMessageModel(localMessageHistory);
        // No send callback is set, unlike the forwarded feed, which uses Feed2TalkSendCallBack.
        localChatMessageModel.setMessagSendCallBack(null);
        localChatMessageModel.sendNodeMessage();
        ChatMessageDispatcher.getInstance().dispatch(localChatMessageModel.getMessageHistory());
        return localChatMessageModel;
  }

  @Override
  public void onDbOperationFinishInUI(Object paramObject1, Object paramObject2)
  {
  }
}
