package com.meltavex.mobile.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChatFragmentReceiver extends BroadcastReceiver
{
  private ChatFragment fragment;

  ChatFragmentReceiver(ChatFragment paramChatFragment)
  {
    this.fragment = paramChatFragment;
  }

  /**
   * A missing "type" extra counts as 0 and triggers a refresh. Any other value sends message 1,
   * which SessionHandler ignores.
   */
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    if (paramIntent.getIntExtra("type", 0) == 0)
      this.fragment.handler.sendEmptyMessage(0);
    else
      this.fragment.handler.sendEmptyMessage(1);
  }
}
