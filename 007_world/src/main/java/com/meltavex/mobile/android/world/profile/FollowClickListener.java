/*
 * Handles a tap on the follow button of an account row. It logs the item's account id and name,
 * then asks the row holder to send the follow request for that id.
 */
package com.meltavex.mobile.android.world.profile;

import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

class FollowClickListener implements View.OnClickListener
{
  private AccountRowHolder holder;
  private MessageItem item;

  FollowClickListener(AccountRowHolder holder, MessageItem item){
    this.holder = holder;
    this.item = item;
  }
  
  @Override
  public void onClick(View v)
  {
    Methods.logInfo("MessageListAdapter", "onclick  data.mAccountId = " + item.accountId + " name = " + item.userName);
    holder.requestAccount(item.accountId);
  }
}
