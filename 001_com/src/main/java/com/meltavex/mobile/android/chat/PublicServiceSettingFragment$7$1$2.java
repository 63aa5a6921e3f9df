/*
 * Rebinds the profile views after the follow-status query fails, using the account's isFriend as
 * loaded.
 */
package com.meltavex.mobile.android.chat;

class PublicServiceSettingFragment$7$1$2
  implements Runnable
{
  private PublicServiceSettingFragment$7$1 handler;

  PublicServiceSettingFragment$7$1$2(PublicServiceSettingFragment$7$1 handler)
  {
    this.handler = handler;
  }

  @Override
  public void run()
  {
    this.handler.response.fragment.bindAccountView();
  }
}
