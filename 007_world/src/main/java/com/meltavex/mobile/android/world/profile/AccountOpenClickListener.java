/*
 * Opens the account page for a row's item when it is tapped. It acts only while the adapter is in
 * account mode and the item's account id passes the validity check, and it pushes AccountFragment
 * with that id under the key "accountId".
 */
package com.meltavex.mobile.android.world.profile;

import android.os.Bundle;
import android.view.View;

import com.meltavex.mobile.android.network.talk.messagecenter.Utils;

class AccountOpenClickListener implements View.OnClickListener
{
  private AccountRowHolder holder;
  private MessageItem item;
  
  AccountOpenClickListener(AccountRowHolder holder, MessageItem item){
    this.item = item;
  }
  
  @Override
  public void onClick(View v)
  {
    if(MessageListAdapter.accountMode){
      if(Utils.isValidId(item.accountId)){
        Bundle b = new Bundle();
        b.putLong("accountId", item.accountId);
        MessageItemViewHolder.activity.pushFragment(AccountFragment.class, b, null);
      }
    }
  }
}
