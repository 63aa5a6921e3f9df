/*
 * Re-enables the unfollow button once the unfollow request finishes; unfollowAccount disabled it
 * when the request was sent.
 */
package com.meltavex.mobile.android.chat;

class PublicServiceSettingFragment$12$1$1
  implements Runnable
{
  private PublicServiceSettingFragment$12$1 handler;

  PublicServiceSettingFragment$12$1$1(PublicServiceSettingFragment$12$1 handler)
  {
    this.handler = handler;
  }

  @Override
  public void run()
  {
    this.handler.response.fragment.mFocusCancelButton.setEnabled(true);
  }
}
