/*
 * Refreshes the follow views after a follow request: a message whose arg1 is 1 calls
 * updateFocusState(true), and any other value calls it with false.
 */
package com.meltavex.mobile.android.chat;

import android.os.Handler;
import android.os.Message;

class PublicServiceSettingFragment$10 extends Handler
{
  private PublicServiceSettingFragment fragment;

  PublicServiceSettingFragment$10(PublicServiceSettingFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message message)
  {
    this.fragment.updateFocusState(1 == message.arg1);
  }
}
