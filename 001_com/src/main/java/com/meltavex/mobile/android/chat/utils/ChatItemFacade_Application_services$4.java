/*
 * Response handler for the server's answer to an immediate service request. onSuccess turns the
 * result code into a status string in the received message's data1 and saves it, then posts a UI
 * update. Only result 0 also sends a result message back to the requester.
 */
package com.meltavex.mobile.android.chat.utils;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;

class ChatItemFacade_Application_services$4 extends INetResponseWrapper {
  private ChatMessageModel chatModel;
  private int action;
  /**
   * Package-visible so the posted runnable can reach the facade's views and the adapter.
   */
  final ChatItemFacade_Application_services facade;
  final ChatListAdapter listAdapter;

  ChatItemFacade_Application_services$4 (ChatItemFacade_Application_services facade, ChatMessageModel chatModel, int action, ChatListAdapter adapter) {
    super();
    this.facade = facade;
    this.chatModel = chatModel;
    this.action = action;
    this.listAdapter = adapter;
  }

  @Override
  public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
    int result = jsonObject.getInt("result");
    // Status strings must match the ones bindContent compares, spelling included; a code other
    // than 0, 3 or 4 leaves data1 unchanged but still posts the update.
    if (result == 3) {
      chatModel.getMessageHistory().data1 = "serviveing";
      chatModel.getMessageHistory().save();
    } else if (result == 0) {
      if (action == 0) {// 同意
        chatModel.getMessageHistory().data1 = "agree";
        // 改变消息状态，存数据库
      } else {
        chatModel.getMessageHistory().data1 = "refuse";
      }
      chatModel.getMessageHistory().save();
      facade.sendResultMessage(chatModel);
    } else if (result == 4) {
      chatModel.getMessageHistory().data1 = "responsed";
      chatModel.getMessageHistory().save();
    }

    RenrenApplication.getApplicationHandler().post(new ChatItemFacade_Application_services$4$1(this, result));
  }
}
