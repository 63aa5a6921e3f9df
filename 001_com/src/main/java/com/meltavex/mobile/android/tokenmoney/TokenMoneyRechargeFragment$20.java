/*
 * Response handler for the order detail request. Either outcome first hides the progress indicator
 * through message 0. On success, the order fields are copied into tokenMoneyRechargeData before
 * the detail screen is opened on the UI thread.
 */
package com.meltavex.mobile.android.tokenmoney;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class TokenMoneyRechargeFragment$20 extends INetResponseWrapper {
    final TokenMoneyRechargeFragment fragment;

    TokenMoneyRechargeFragment$20(TokenMoneyRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailed(INetRequest request, JsonValue value, Throwable error) {
        // Progress is hidden before the base class handles the failure.
        this.fragment.mHandler.sendEmptyMessage(0);
        super.onFailed(request, value, error);
    }

    @Override
    public void onSuccess(INetRequest request, JsonObject result) {
        this.fragment.mHandler.sendEmptyMessage(0);
        JsonObject orderInfo = result.getJsonObject("rechargeOrderInfo");
        // Without rechargeOrderInfo, the fields keep their earlier values, yet the detail screen
        // is still opened with them.
        if(orderInfo != null) {
            this.fragment.tokenMoneyRechargeData.orderId = orderInfo.getNum("rechargeOrderId");
            this.fragment.tokenMoneyRechargeData.clientShowOrder = orderInfo.getString("clientShowOrder");
            this.fragment.tokenMoneyRechargeData.createTime = orderInfo.getNum("createTime");
            this.fragment.tokenMoneyRechargeData.remark = orderInfo.getString("remark");
            orderInfo.getString("totalTokensCount");
            this.fragment.tokenMoneyRechargeData.totalPrice = orderInfo.getString("totalPrice");
            this.fragment.tokenMoneyRechargeData.payType = ((int)orderInfo.getNum("payType"));
        }

        this.fragment.runOnUiThread(new TokenMoneyRechargeFragment$20$1(this));
    }
}
