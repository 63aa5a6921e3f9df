/*
 * Click listener for text messages that recognises fixed Chinese phrases in the content. Order
 * phrases and refund phrases open the order-detail screen with a roleType and an orderId cut from
 * the text. The edit-profile phrase opens the play-center screen. Any other content does nothing.
 * The content must be non-null.
 */
package com.meltavex.mobile.android.chat.utils;

import android.content.Intent;
import android.view.View;

import com.meltavex.mobile.android.accompanyplay.activitys.AccompanyPlayCenterActivity;
import com.meltavex.mobile.android.accompanyplay.activitys.AccompanyPlayOrderDetailsActivity;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.utils.ObvaDexBiUtils;

class ChatItemFacade_Text$1
  implements View.OnClickListener
{
  private ChatItemFacade_Text owner;
  private ChatMessageModel model;

  ChatItemFacade_Text$1(ChatItemFacade_Text outer, ChatMessageModel model)
  {
    this.model = model;
  }

  public void onClick(View view)
  {
      // If both order phrases appear, the first test wins and roleType becomes 2.
      if ((this.model.content.contains("您所下的陪玩订单")) || (this.model.content.contains("您有一个陪玩订单")))
      {
        Intent intent;
        boolean isOwner = false;
        if ((this.model.content.contains("您所下的陪玩订单")))
          isOwner = false;
        else if ((this.model.content.contains("您有一个陪玩订单"))) {
          isOwner = true;
        }

        // The tracking event is sent before the order id is read, for both order and refund cases.
        ObvaDexBiUtils.getInstance().trackEvent("zb_app_renrenmessage_orderdetail");
        
        // The order id is the 21 characters after the first full-width colon '：'. If fewer
        // remain, the rest of the content is taken. With no colon, indexOf returns -1 and the id
        // is taken from the start.
        int index = this.model.content.indexOf('：');
        String orderId = this.model.content.substring(index + 1, Math.min(index + 22, this.model.content.length()));
        intent = new Intent(view.getContext(), AccompanyPlayOrderDetailsActivity.class);

        // roleType 1 for the "you have an order" phrase, 2 for "the order you placed".
        if (isOwner)
        	intent.putExtra("roleType", 1);
        else {
        	intent.putExtra("roleType", 2);
        }
        intent.putExtra("orderId", orderId);
        // NEW_TASK lets startActivity work when the view's context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.getContext().startActivity(intent);
      }
      else
      {
        Intent intent;
        // Your own refund request gives roleType 2; a player's or user's refund request gives 1.
        if ((this.model.content.contains("您的退款申请")) || (this.model.content.contains("玩家的退款申请")) || (this.model.content.contains("有用户申请了陪玩订单退款")))
        {
          boolean isOwner = false;
          if (this.model.content.contains("您的退款申请"))
            isOwner = false;
          else if ((this.model.content.contains("玩家的退款申请")) || (this.model.content.contains("有用户申请了陪玩订单退款"))) {
            isOwner = true;
          }

          ObvaDexBiUtils.getInstance().trackEvent("zb_app_renrenmessage_orderdetail");

          int index = this.model.content.indexOf('：');
          // Same extraction as above. Example: colon at index 10 in a 40-character text gives
          // substring(11, 32), 21 characters.
          String orderId = this.model.content.substring(index + 1, Math.min(index + 22, this.model.content.length()));
          intent = new Intent(view.getContext(), AccompanyPlayOrderDetailsActivity.class);

          if (isOwner)
        	  intent.putExtra("roleType", 1);
          else {
        	  intent.putExtra("roleType", 2);
          }
          intent.putExtra("orderId", orderId);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          view.getContext().startActivity(intent);
        }
        else if (this.model.content.contains("点击去编辑资料")) {
          Intent editProfileIntent = new Intent(view.getContext(), AccompanyPlayCenterActivity.class);

          editProfileIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          view.getContext().startActivity(editProfileIntent);
        }
      }
  }
}
