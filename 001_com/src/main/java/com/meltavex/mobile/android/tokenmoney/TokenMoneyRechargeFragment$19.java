/*
 * Handles the create-recharge-order response. On success it reads the order info and starts
 * payment through PayService, choosing a pay descriptor and listener by the fragment's payChannel.
 * On failure it shows or logs the error. Every outcome ends by sending message 0 to the fragment
 * handler after 3 seconds, which hides the progress indicator.
 */
package com.meltavex.mobile.android.tokenmoney;

import com.meltavex.android.common.pay.IPayDescriptor;
import com.meltavex.android.common.pay.IPayListener;
import com.meltavex.mobile.android.service.pay.PayService;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class TokenMoneyRechargeFragment$19 implements INetResponse {
    final TokenMoneyRechargeFragment fragment;

    TokenMoneyRechargeFragment$19(TokenMoneyRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest request, JsonValue value, Throwable error) {
        JsonObject result = ((JsonObject)value);
        if(Methods.noError(request, result)) {
            // The pay listener captures rechargeOrderId and ticket so the order can be checked
            // once payment succeeds.
            JsonObject orderInfo = result.getJsonObject("rechargeOrderInfo");
            long productId = orderInfo.getNum("rrPayProductId");
            long rechargeOrderId = orderInfo.getNum("rechargeOrderId");
            int productCount = ((int)orderInfo.getNum("productCount"));
            String extra = orderInfo.getString("extra");
            String ticket = orderInfo.getString("ticket");
            BaseActivity activity = this.fragment.activity;
            String productIdText = String.valueOf(productId);
            // payChannel 2 uses descriptor 1 of PayService.getPayDescriptors(), and any other
            // value uses descriptor 0, so the descriptor list must hold at least two entries for
            // channel 2.
            if(this.fragment.payChannel == 2) {
                IPayListener listener = new TokenMoneyRechargeFragment$19$1(this, rechargeOrderId, ticket);
                PayService.pay(activity, productIdText, productCount, extra, listener,
                        PayService.getPayDescriptors().get(1), ticket, 1);
            }
            else {
                IPayListener listener = new TokenMoneyRechargeFragment$19$2(this, rechargeOrderId, ticket);
                PayService.pay(activity, productIdText, productCount, extra, listener,
                        PayService.getPayDescriptors().get(0), ticket, 1);
            }
        }
        else if(Methods.isNetworkError(result)) {
            Methods.showToastByNetworkError();
            OpLog.create("Hm").setAction("Ec").setResult("1").submit();
        }
        else {
            OpLog.create("Hm").setAction("Ec").setResult("2").submit();
        }

        // This message is sent after success and failure alike; message 0 hides progress without
        // reselecting a product.
        this.fragment.mHandler.sendEmptyMessageDelayed(0, 3000L);
    }
}
