/*
 * Callback for the account request made by requestPublicAccount. On success it stores the account
 * and copies its head URL, description and name into the fragment fields that the views and
 * business cards read later. A type-3 account is bound at once. Any other type goes on to the
 * follow-status query and loads the notification slip state. A failure shows a toast and hides the
 * progress bar.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.contentprovider.DataAdapter$IDataAdapterResponse;
import com.meltavex.mobile.android.log.RenrenLog;
import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.android.utils.Methods;

class PublicServiceSettingFragment$3
  implements DataAdapter$IDataAdapterResponse<PublicAccount>
{
  final PublicServiceSettingFragment fragment;

  PublicServiceSettingFragment$3(PublicServiceSettingFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onFailure(String errorMessage)
  {
    Methods.showToast(2131756686, true);
    this.fragment.runOnUiThread(new PublicServiceSettingFragment$3$2(this));
  }

  @Override
  public final void onFinish()
  {
    this.fragment.runOnUiThread(new PublicServiceSettingFragment$3$3(this));
  }

  @Override
  public final void onSuccess(PublicAccount account)
  {
    this.fragment.publicAccount = account;
    this.fragment.headUrl = account.headUrl;
    this.fragment.accountDesc = account.desc;
    this.fragment.accountName = account.accountName;
    RenrenLog.v(PublicServiceSettingFragment.TAG, account.toString());
    if (account.serviceType != 3)
    {
      // For these types, bindAccountView runs later, from the follow-status reply in
      // PublicServiceSettingFragment$7$1.
      this.fragment.checkFocusStatus(this.fragment.accountId);
      this.fragment.updateNotificationSlip(this.fragment.accountId);
      return;
    }
    this.fragment.runOnUiThread(new PublicServiceSettingFragment$3$1(this));
  }
}
