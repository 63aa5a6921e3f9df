/*
 * Database request that builds, saves and sends the message telling the requester whether their
 * immediate service request was accepted or refused, then appends that message to the chat list.
 * dbOperation does the building and sending, and onDbOperationFinishInUI casts its result back to
 * the model and adds it through the facade's adapter.
 */
package com.meltavex.mobile.android.chat.utils;

import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;

class ChatItemFacade_Application_services$3 extends DBInUiRequest {
  private ChatItemFacade_Application_services facade;
  private ChatMessageModel chatModel;

  ChatItemFacade_Application_services$3 (ChatItemFacade_Application_services facade, Object request, ChatMessageModel model) {
    // The request argument is never stored, and the superclass always receives null.
    super(null);
    this.facade = facade;
    chatModel = model;
  }

  private ChatMessageModel buildResultModel() {
    String data0 = "";
    // The response handler sets data1 to "agree" or "refuse" before sendResultMessage is called;
    // any other value would leave data0 empty.
    if (chatModel.getMessageHistory().data1.equals("agree")) {
      data0 = "[订单]对方同意您的立即服务申请";
    } else if (chatModel.getMessageHistory().data1.equals("refuse")) {
      data0 = "[订单]对方已拒绝您的立即服务申请";
    }

    // The session is the requester's user id and data1 carries the status over, so the result goes
    // back to the sender of the request.
    MessageHistory history = ChatItemFacade_Application_services.buildServiceMessage(this.chatModel.fromUserId, data0, chatModel.getMessageHistory().data1, MessageType.APPLICATION_SERVICES_RESULT);
    ChatMessageModel model = new ChatMessageModel(history);
    // The history is saved before sending, and the send callback is attached before
    // sendNodeMessage is called.
    history.save();
    model.setMessagSendCallBack(new TextSendImpl(model));
    model.sendNodeMessage();
    return model;
  }

  private void addResultToList(ChatMessageModel model) {
    facade.chatListAdapter.addMessageToListView(model, true);
  }

  @Override
  public Object dbOperation(Object preData) {
    return buildResultModel();
  }

  @Override
  public void onDbOperationFinishInUI(Object preData, Object result) {
    addResultToList((ChatMessageModel) result);
  }
}
