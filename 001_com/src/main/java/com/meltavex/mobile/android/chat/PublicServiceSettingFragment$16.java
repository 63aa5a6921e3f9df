/*
 * Database request that sends a business card into a group room. dbOperation saves the
 * MessageHistory first, then builds a ChatMessageModel, gives it a GroupCardSendImpl callback,
 * sends the node message and returns the model. The UI completion hook is empty.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.chat.utils.GroupCardSendImpl;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;

class PublicServiceSettingFragment$16 extends DBInUiRequest
{
  private MessageHistory history;

  PublicServiceSettingFragment$16(PublicServiceSettingFragment fragment, Object param, MessageHistory history)
  {
    // The fragment and param arguments are dropped; null is passed to the base request.
    super(null);
    this.history = history;
  }

  @Override
  public Object dbOperation(Object param)
  {
    MessageHistory history = this.history;
    history.save();
    ChatMessageModel chatMessageModel = new ChatMessageModel(history);
    chatMessageModel.setMessagSendCallBack(new GroupCardSendImpl(chatMessageModel));
    chatMessageModel.sendNodeMessage();
    return chatMessageModel;
  }

  @Override
  public void onDbOperationFinishInUI(Object result, Object param)
  {
  }
}
