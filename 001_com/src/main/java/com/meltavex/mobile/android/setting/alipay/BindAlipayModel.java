/*
 * Wraps two network calls for Alipay binding: fetching a sign, and checking the bind state. Each
 * call builds an INetResponse that casts the reply to a JsonObject and checks it with
 * Methods.noError. It then passes either the sign string or the boolean result to the callback's
 * onSuccess, or the whole JSON object to onError. Both methods return the INetRequest created by
 * ServiceProvider.
 */
package com.meltavex.mobile.android.setting.alipay;

import com.meltavex.mobile.android.comment.listener.OnGetDataCallBack;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class BindAlipayModel {
  public final INetRequest requestSign(boolean realNameMode,
      final OnGetDataCallBack<String> callBack) {
    INetResponse response;
    response = new INetResponse() {
      @Override
      public void response(INetRequest request, JsonValue jsonValue, Throwable throwable) {
        // The cast assumes the reply is a JsonObject, and that object is what onError receives
        // when noError reports a problem.
        JsonObject object = (JsonObject) jsonValue;
        if (Methods.noError(request, object, false)) {
          String sign = object.getString("sign");
          callBack.onSuccess(sign);
        } else {
          callBack.onError(object);
        }
      }
    };

    return ServiceProvider.bindAlipay_GetSign(response, realNameMode);
  }

  /**
   * Sends the account, sign and time to the user-state request; the callback receives the reply's
   * "result" boolean.
   */
  public final INetRequest checkBindState(String aliy,
      String sign, long time, boolean realNameMode,
      final OnGetDataCallBack<Boolean> callBack) {
    INetResponse response;
    response = new INetResponse() {
      @Override
      public void response(INetRequest request, JsonValue jsonValue, Throwable throwable) {
        JsonObject object = (JsonObject) jsonValue;
        if (Methods.noError(request, object, false)) {
          boolean result = object.getBool("result");
          callBack.onSuccess(result);
        } else {
          callBack.onError(object);
        }
      }
    };

    // false is passed as the last argument here whatever realNameMode holds.
    return ServiceProvider.bindAlipay_GetUserState(response, aliy, sign, time, false);
  }
}
