/*
 * Re-enables the follow button when the follow request finishes; followAccount disabled it when
 * the request was sent.
 */
package com.meltavex.mobile.android.chat;

class PublicServiceSettingFragment$8$1$1
  implements Runnable
{
  private PublicServiceSettingFragment$8$1 handler;

  PublicServiceSettingFragment$8$1$1(PublicServiceSettingFragment$8$1 handler)
  {
    this.handler = handler;
  }

  @Override
  public void run()
  {
    this.handler.response.fragment.mFocusButton.setEnabled(true);
  }
}
