/*
 * For a type-3 account: binds the profile views and then hides the progress bar, with no
 * follow-status query.
 */
package com.meltavex.mobile.android.chat;

class PublicServiceSettingFragment$3$1
  implements Runnable
{
  private PublicServiceSettingFragment$3 response;

  PublicServiceSettingFragment$3$1(PublicServiceSettingFragment$3 response)
  {
    this.response = response;
  }

  @Override
  public void run()
  {
    this.response.fragment.bindAccountView();
    this.response.fragment.dismissProgressBar();
  }
}
