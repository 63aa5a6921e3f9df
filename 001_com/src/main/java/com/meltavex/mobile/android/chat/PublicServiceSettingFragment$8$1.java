/*
 * Handles the parsed reply to a follow request. Success needs result and successed both equal to
 * 1. On success, focusHandler gets arg1 1 and shows the followed views, and the local account is
 * marked followed. The notification slip is then reloaded, notifications are saved as on, and
 * focusCanceled is cleared. Any other pair shows the failure toast that showFocusToast picks for
 * the account type. onFinish queues a task that re-enables the follow button.
 */
package com.meltavex.mobile.android.chat;

import android.os.Message;

import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.net.NetworkHandleFramework$INetworkHandler;
import com.meltavex.mobile.utils.json.JsonObject;

class PublicServiceSettingFragment$8$1
  implements NetworkHandleFramework$INetworkHandler
{
  final PublicServiceSettingFragment$8 response;

  PublicServiceSettingFragment$8$1(PublicServiceSettingFragment$8 response)
  {
    this.response = response;
  }

  @Override
  public final void onError(int errorCode, String errorMessage)
  {
  }

  @Override
  public final void onFinish()
  {
    this.response.fragment.runOnUiThread(new PublicServiceSettingFragment$8$1$1(this));
  }

  @Override
  public final void onSuccess(JsonObject jsonObject)
  {
    long result = jsonObject.getNum("result");
    long successed = jsonObject.getNum("successed");
    PublicServiceSettingFragment fragment = this.response.fragment;
    if (result == 1L)
    {
      if (successed == 1L)
      {
        Message message = fragment.focusHandler.obtainMessage();
        message.arg1 = 1;
        fragment.focusHandler.sendMessage(message);
        PublicAccount.saveAfterFocus(fragment.accountId, true);
        fragment.updateNotificationSlip(fragment.accountId);
        fragment.showFocusToast(fragment.getResources().getString(2131756606), fragment.getResources().getString(2131756703));
        PublicServiceSettingFragment.saveSendNotification(fragment.accountId, true);
        fragment.focusCanceled = false;
        return;
      }
      fragment.showFocusToast(fragment.getResources().getString(2131756665), fragment.getResources().getString(2131756702));
      return;
    }
    fragment.showFocusToast(fragment.getResources().getString(2131756665), fragment.getResources().getString(2131756702));
  }
}
