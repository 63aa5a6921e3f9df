/*
 * Refreshes the follow views after an unfollow request, with the test inverted: arg1 of 1, as the
 * unfollow callback sends, gives updateFocusState(false).
 */
package com.meltavex.mobile.android.chat;

import android.os.Handler;
import android.os.Message;

class PublicServiceSettingFragment$11 extends Handler
{
  private PublicServiceSettingFragment fragment;

  PublicServiceSettingFragment$11(PublicServiceSettingFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message message)
  {
    this.fragment.updateFocusState(1 != message.arg1);
  }
}
