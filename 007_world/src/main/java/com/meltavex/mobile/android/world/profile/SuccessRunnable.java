/*
 * Runs on the UI thread after a successful follow. It logs the account id and sends the refresh
 * broadcasts, both for that account and in general. It shows the success toast and marks the
 * account as followed in PublicServiceSettingFragment, keyed by the id as a decimal string.
 */
package com.meltavex.mobile.android.world.profile;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.PublicServiceSettingFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.worldproxy.SeeTheWorldFragmentProxy;

class SuccessRunnable implements Runnable{
  private FollowResponseHandler handler;
  
  SuccessRunnable(FollowResponseHandler handler){
    this.handler = handler;
  }
  
  @Override
  public void run() { {
    Methods.logInfo("MessageListAdapter", "success data.mAccountId = " + handler.outer.accountId);
      SeeTheWorldFragmentProxy.sendRefreshBroadcastWithAccount(handler.outer.accountId, true);
      Methods.showToast(MessageItemViewHolder.activity.getResources().getString(
              R.string.personal_follow_success), false);
    }
    SeeTheWorldFragmentProxy.sendRefreshBroadcast();
    SeeTheWorldFragmentProxy.sendRefreshBroadcastWithAccount(handler.outer.accountId, true);
    PublicServiceSettingFragment.updateFollowState(String.valueOf(handler.outer.accountId), true);
  }
}
