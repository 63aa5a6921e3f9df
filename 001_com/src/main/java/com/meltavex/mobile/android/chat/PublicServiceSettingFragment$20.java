/*
 * Handles the reply to sharing the account to the feed. Only a JsonObject that passes
 * Methods.noError leads to a toast, queued through the fragment's runOnUiThread. Result 1 picks
 * one message and any other result picks the other. Any other reply, including a non-object value,
 * shows nothing here.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class PublicServiceSettingFragment$20
  implements INetResponse
{
  private PublicServiceSettingFragment fragment;

  PublicServiceSettingFragment$20(PublicServiceSettingFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void response(INetRequest request, JsonValue data, Throwable error)
  {
    if ((data instanceof JsonObject))
    {
      JsonObject jsonObject = (JsonObject)data;
      if (Methods.noError(request, jsonObject))
      {
        if (1L == jsonObject.getNum("result"))
        {
          this.fragment.runOnUiThread(new PublicServiceSettingFragment$20$1(this));
          return;
        }
        this.fragment.runOnUiThread(new PublicServiceSettingFragment$20$2(this));
      }
    }
  }
}
