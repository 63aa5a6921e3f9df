/*
 * Response for the static loadAccount helper. On success it opens the settings page for the
 * account, unless the loaded account's serviceType is 2. A failure shows the error text as a
 * toast. On finish, if a progress handler was given, it calls dismissProgressBar and then
 * onFailed, whatever the outcome.
 */
package com.meltavex.mobile.android.chat;

import android.content.Context;

import com.meltavex.mobile.android.contentprovider.DataAdapter$IDataAdapterResponse;
import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.utils.Methods;

final class PublicServiceSettingFragment$19
  implements DataAdapter$IDataAdapterResponse
{
  private Context context;
  private String accountId;
  private PublicServiceSettingFragment$IProgressHandler handler;

  PublicServiceSettingFragment$19(Context context, String accountId, PublicServiceSettingFragment$IProgressHandler handler)
  {
    this.context = context;
    this.accountId = accountId;
    this.handler = handler;
  }

  @Override
  public final void onFailure(String errorMessage)
  {
    Methods.showToast(errorMessage, true);
  }

  @Override
  public final void onFinish()
  {
    if (this.handler != null)
    {
      this.handler.dismissProgressBar();
      this.handler.onFailed();
    }
  }

  @Override
  public final void onSuccess(Model model)
  {
    // The model must be a PublicAccount; any other type throws ClassCastException here.
    if (((PublicAccount)model).serviceType != 2)
      PublicServiceSettingFragment.launch(this.context, this.accountId, false);
  }
}
