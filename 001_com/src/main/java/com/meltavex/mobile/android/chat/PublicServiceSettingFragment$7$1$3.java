/*
 * Hides the progress bar that checkFocusStatus showed, once the follow-status query finishes.
 */
package com.meltavex.mobile.android.chat;

class PublicServiceSettingFragment$7$1$3
  implements Runnable
{
  private PublicServiceSettingFragment$7$1 handler;

  PublicServiceSettingFragment$7$1$3(PublicServiceSettingFragment$7$1 handler)
  {
    this.handler = handler;
  }

  @Override
  public void run()
  {
    this.handler.response.fragment.dismissProgressBar();
  }
}
