/*
 * Click handler for the refuse button of an immediate service request row. It records a tracking
 * event, takes the order number out of the request text and asks the facade to answer the request
 * with action 1.
 */
package com.meltavex.mobile.android.chat.utils;

import android.view.View;

import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.utils.ObvaDexBiUtils;

class ChatItemFacade_Application_services$1 implements View.OnClickListener {
  private ChatItemFacade_Application_services facade;
  private ChatMessageModel chatModel;
  private ChatListAdapter listAdapter;

  ChatItemFacade_Application_services$1 (ChatItemFacade_Application_services facade, ChatMessageModel chatModel, ChatListAdapter adapter) {
    this.facade = facade;
    this.chatModel = chatModel;
    listAdapter = adapter;
  }

  @Override
  public void onClick(View v) {
    ObvaDexBiUtils.getInstance();
    ObvaDexBiUtils.trackEvent("zb_app_chatzb_app_refuseservicenow");
    //give a response to server
    int action = 1;
    // data0 holds the request text; stripping its fixed prefix and then the "[订单]" tag leaves only
    // the order number that is sent to the server.
    String order = this.chatModel.getMessageHistory().data0.replace("发起了陪玩立即服务申请，订单号：", "");
    // 去[订单]
    order = order.replace("[订单]","");
    facade.answerServiceRequest(action, order, this.listAdapter, this.chatModel);
  }
}
