/*
 * Handles the server's reply to the signed reward order from RewardMainDialog.createRewardRequest
 * and starts the client payment through PayService. The payReward object supplies the product id,
 * amount, extra data and ticket. payWay 2 selects pay descriptor 1 with a WeChat listener, and any
 * other value selects descriptor 0 with an Alipay listener. Each listener later reaches back into
 * the same dialog through this object's outer and identifier fields.
 */
package com.meltavex.mobile.android.ui.reward;

import android.app.Activity;

import com.meltavex.mobile.android.service.pay.PayService;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class PayRewardCallback implements INetResponse {

    final RewardMainDialog outer;
    final int payWay;
    /**
     * Order identifier returned by the nonce step; it is handed to savePayWayAndRequest after a
     * successful payment.
     */
    final String identifier;

    PayRewardCallback(RewardMainDialog rewardMainDialog, int i, String str) {
        this.outer = rewardMainDialog;
        this.payWay = i;
        this.identifier = str;
    }

    @Override // com.meltavex.mobile.net.INetResponse
    public void onResponse(INetRequest iNetRequest, JsonValue jsonValue, Throwable th) {
        // Message 0 only hides the progress dialog; it is sent first so the spinner closes
        // whatever the reply holds.
        this.outer.handler.sendEmptyMessage(0);
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, jsonObject)) {
            JsonObject jsonObject2 = jsonObject.getJsonObject("payReward");
            String str = String.valueOf(jsonObject2.getNum("productId"));
            // The cast to int drops any fractional part of the amount.
            int num = (int) jsonObject2.getNum("amount");
            String string = jsonObject2.getString("extra");
            String string2 = jsonObject2.getString("ticket");
            // Only the value 2 takes the WeChat path; 1, 0 or anything else falls through to
            // Alipay.
            if (this.payWay == 2) {
                PayService.pay((Activity) this.outer.context, str, num, string,
                        new PayWechatListener(this),
                        PayService.getPayDescriptors().get(1), string2, 0);
                return;
            }
            PayService.pay((Activity) this.outer.context, str, num, string,
                    new PayAlipayListener(this),
                    PayService.getPayDescriptors().get(0), string2, 0);
        } else if (Methods.isNetworkError(jsonObject)) {
            Methods.showToastByNetworkError();
        }
    }
}
