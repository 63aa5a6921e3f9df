/*
 * Saves the notification choice to the contact row for the account, then sets the slip button to
 * the same value. Saving does nothing if no row exists.
 */
package com.meltavex.mobile.android.chat;

class PublicServiceSettingFragment$9
  implements Runnable
{
  private PublicServiceSettingFragment fragment;
  private boolean enabled;

  PublicServiceSettingFragment$9(PublicServiceSettingFragment fragment, boolean enabled)
  {
    this.fragment = fragment;
    this.enabled = enabled;
  }

  @Override
  public void run()
  {
    PublicServiceSettingFragment.saveSendNotification(this.fragment.accountId, this.enabled);
    this.fragment.mMessageSlip.setStatus(this.enabled);
  }
}
