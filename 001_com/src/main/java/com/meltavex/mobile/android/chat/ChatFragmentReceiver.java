/*
 * Forwards session-list broadcasts to the fragment's handler: a type extra of 0, or none, sends
 * message 0 for a refresh, and any other type sends message 1, which SessionHandler does not act
 * on.
 */
package com.meltavex.mobile.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChatFragmentReceiver extends BroadcastReceiver
{
  private ChatFragment fragment;

  ChatFragmentReceiver(ChatFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onReceive(Context context, Intent intent)
  {
    if (intent.getIntExtra("type", 0) == 0)
      this.fragment.handler.sendEmptyMessage(0);
    else
      this.fragment.handler.sendEmptyMessage(1);
  }
}
