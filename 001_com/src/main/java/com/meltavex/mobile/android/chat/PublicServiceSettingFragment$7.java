/*
 * Receives the raw follow-status reply and hands the request and value to
 * NetworkHandleFramework.handleResponse, with PublicServiceSettingFragment$7$1 as the handler; the
 * error argument is not passed on.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.NetworkHandleFramework;
import com.meltavex.mobile.utils.json.JsonValue;

class PublicServiceSettingFragment$7
  implements INetResponse
{
  final PublicServiceSettingFragment fragment;

  PublicServiceSettingFragment$7(PublicServiceSettingFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void response(INetRequest request, JsonValue value, Throwable error)
  {
    NetworkHandleFramework.handleResponse(request, value, new PublicServiceSettingFragment$7$1(this));
  }
}
