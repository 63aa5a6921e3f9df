/*
 * Rebinds the profile views after a follow-status reply, so updateFocusState sees the new isFriend
 * value.
 */
package com.meltavex.mobile.android.chat;

class PublicServiceSettingFragment$7$1$1
  implements Runnable
{
  private PublicServiceSettingFragment$7$1 handler;

  PublicServiceSettingFragment$7$1$1(PublicServiceSettingFragment$7$1 handler)
  {
    this.handler = handler;
  }

  @Override
  public void run()
  {
    this.handler.response.fragment.bindAccountView();
  }
}
