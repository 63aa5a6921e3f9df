/*
 * Handles the parsed follow-status reply. With result 1, successed 1 means followed and any other
 * value means not followed. The flag is stored on publicAccount, a rebind is queued and the
 * account is saved locally. A result other than 1 only shows an error toast, directly rather than
 * through runOnUiThread. An error still queues a rebind, and each finish queues a task that hides
 * the progress bar.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.NetworkHandleFramework$INetworkHandler;
import com.meltavex.mobile.utils.json.JsonObject;

class PublicServiceSettingFragment$7$1
  implements NetworkHandleFramework$INetworkHandler
{
  final PublicServiceSettingFragment$7 response;

  PublicServiceSettingFragment$7$1(PublicServiceSettingFragment$7 response)
  {
    this.response = response;
  }

  @Override
  public final void onError(int errorCode, String errorMessage)
  {
    this.response.fragment.runOnUiThread(new PublicServiceSettingFragment$7$1$2(this));
  }

  @Override
  public final void onFinish()
  {
    this.response.fragment.runOnUiThread(new PublicServiceSettingFragment$7$1$3(this));
  }

  @Override
  public final void onSuccess(JsonObject jsonObject)
  {
    long result = jsonObject.getNum("result");
    long successed = jsonObject.getNum("successed");
    if (result == 1L)
    {
      this.response.fragment.publicAccount.isFriend = (successed == 1L);
      this.response.fragment.runOnUiThread(new PublicServiceSettingFragment$7$1$1(this));
      this.response.fragment.publicAccount.save();
      return;
    }
    Methods.showToast(this.response.fragment.getResources().getString(2131755832), true);
  }
}
