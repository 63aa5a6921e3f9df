/*
 * Broadcast receiver that, on any intent, sets the shared start time and requests public accounts
 * with arguments 1 and 200. The reply goes to GetAccountResponse.
 */
package com.meltavex.mobile.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.service.ServiceProvider;

class ChatSessionContentFragment$8 extends BroadcastReceiver
{
  ChatSessionContentFragment$8(ChatSessionContentFragment fragment)
  {
  }

  public void onReceive(Context context, Intent intent)
  {
    // mStartTime is static and read by GetAccountResponse for logging, so it must be set before
    // the request.
    ChatSessionContentFragment.mStartTime = System.currentTimeMillis();
    ServiceProvider.getPublicAccounts(new ChatSessionContentFragment$GetAccountResponse(), 1, 200, false);
  }
}
