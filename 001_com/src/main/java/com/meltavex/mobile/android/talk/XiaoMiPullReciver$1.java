/*
 * Response callback that XiaoMiPullReciver hands to ServiceProvider.addToken after a successful
 * push registration; its onSuccess only logs the JSON reply the server returns.
 */
package com.meltavex.mobile.android.talk;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;

class XiaoMiPullReciver$1 extends INetResponseWrapper
{
  private XiaoMiPullReciver receiver;

  XiaoMiPullReciver$1(XiaoMiPullReciver reciver)
  {
  }

  public void onSuccess(INetRequest request, JsonObject object)
  {
    Methods.logInfo("XiaoMiPullReciver onReceiveRegisterResult", "obj:" + object.toString());
  }
}
