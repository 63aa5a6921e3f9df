/*
 * When the account request finishes, hides the progress bar, but only if it has been initialized
 * and is currently showing.
 */
package com.meltavex.mobile.android.chat;

class PublicServiceSettingFragment$3$3
  implements Runnable
{
  private PublicServiceSettingFragment$3 response;

  PublicServiceSettingFragment$3$3(PublicServiceSettingFragment$3 response)
  {
    this.response = response;
  }

  @Override
  public void run()
  {
    if ((this.response.fragment.isInitProgressBar()) && (this.response.fragment.isProgressBarShow()))
      this.response.fragment.dismissProgressBar();
  }
}
