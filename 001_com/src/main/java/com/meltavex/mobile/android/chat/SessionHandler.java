/*
 * Handler for ChatFragment: message 0 refreshes the session tab's list once that fragment exists,
 * other messages are ignored, and it runs on the looper of the thread that created it.
 */
package com.meltavex.mobile.android.chat;

import android.os.Handler;
import android.os.Message;

class SessionHandler extends Handler
{
  private ChatFragment fragment;

  SessionHandler(ChatFragment fragment)
  {
    this.fragment = fragment;
  }

  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 0:
      if (this.fragment.sessionFragment != null)
        this.fragment.sessionFragment.refreshSessionList();
      break;
    default:
      break;
    }
  }
}
