/*
 * Handles the parsed reply to an unfollow request. Success needs result and successed both equal
 * to 1. On success a message with arg1 1 goes to cancelFocusHandler, which shows the not-followed
 * views, and the local record is marked unfollowed. focusCanceled is then set, so the back button
 * also closes the chat page. Any other pair, for example result 1 with successed 0, only shows the
 * failure toast that showFocusToast picks for the account type. onFinish queues a task that
 * re-enables the unfollow button.
 */
package com.meltavex.mobile.android.chat;

import android.os.Message;

import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.NetworkHandleFramework$INetworkHandler;
import com.meltavex.mobile.utils.json.JsonObject;

class PublicServiceSettingFragment$12$1
  implements NetworkHandleFramework$INetworkHandler
{
  final PublicServiceSettingFragment$12 response;

  PublicServiceSettingFragment$12$1(PublicServiceSettingFragment$12 response)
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
    this.response.fragment.runOnUiThread(new PublicServiceSettingFragment$12$1$1(this));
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
        Message message = fragment.cancelFocusHandler.obtainMessage();
        message.arg1 = 1;
        fragment.cancelFocusHandler.sendMessage(message);
        PublicAccount.saveAfterFocus(fragment.accountId, false);
        Methods.showToast(2131756620, false);
        fragment.showFocusToast(fragment.getResources().getString(2131756620), fragment.getResources().getString(2131756690));
        fragment.focusCanceled = true;
        return;
      }
      fragment.showFocusToast(fragment.getResources().getString(2131756665), fragment.getResources().getString(2131756689));
      return;
    }
    fragment.showFocusToast(fragment.getResources().getString(2131756665), fragment.getResources().getString(2131756689));
  }
}
