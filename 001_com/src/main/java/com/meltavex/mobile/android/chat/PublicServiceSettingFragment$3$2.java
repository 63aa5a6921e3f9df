/*
 * After the account request fails, hides the progress bar; the caller has already shown the
 * failure toast.
 */
package com.meltavex.mobile.android.chat;

class PublicServiceSettingFragment$3$2
  implements Runnable
{
  private PublicServiceSettingFragment$3 response;

  PublicServiceSettingFragment$3$2(PublicServiceSettingFragment$3 response)
  {
    this.response = response;
  }

  @Override
  public void run()
  {
    this.response.fragment.dismissProgressBar();
  }
}
