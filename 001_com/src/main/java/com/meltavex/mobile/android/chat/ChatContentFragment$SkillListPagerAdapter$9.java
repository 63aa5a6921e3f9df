/*
 * Network response handler for a recharge order request. On a good reply it reads the order fields
 * and starts PayService.pay, choosing the descriptor and listener by the stored paymentMethod; on
 * failure it logs an OpLog event and shows a toast for network errors. The pay listeners keep the
 * order id and ticket so a successful payment can be checked afterwards.
 */
package com.meltavex.mobile.android.chat;

import android.app.Activity;

import com.meltavex.android.common.pay.IPayDescriptor;
import com.meltavex.mobile.android.service.pay.PayService;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ChatContentFragment$SkillListPagerAdapter$9 implements INetResponse {
    private int paymentMethod;
    final Activity mActivity;
    final ChatContentFragment$SkillListPagerAdapter adapter;

    ChatContentFragment$SkillListPagerAdapter$9(ChatContentFragment$SkillListPagerAdapter adapter, int method, Activity activity) {
        this.adapter = adapter;
        this.paymentMethod = method;
        this.mActivity = activity;
    }

    @Override // com.meltavex.mobile.net.INetResponse
    public final void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable th) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, jsonObject)) {
            JsonObject orderInfo = jsonObject.getJsonObject("rechargeOrderInfo");
            // rrPayProductId is passed to pay as a decimal string, and productCount is narrowed
            // from long to int.
            long productId = orderInfo.getNum("rrPayProductId");
            long rechargeOrderId = orderInfo.getNum("rechargeOrderId");
            int productCount = (int) orderInfo.getNum("productCount");
            String extra = orderInfo.getString("extra");
            String ticket = orderInfo.getString("ticket");
            // Method 2 pairs pay descriptor 1 with the listener that stays silent on failure; any
            // other method uses descriptor 0 and the listener that can show the error.
            if (this.paymentMethod == 2) {
                PayService.pay(this.mActivity, String.valueOf(productId), productCount, extra, new ChatContentFragment$SkillListPagerAdapter$9$1(this, rechargeOrderId, ticket), PayService.getPayDescriptors().get(1), ticket, 1);
            } else {
                PayService.pay(this.mActivity, String.valueOf(productId), productCount, extra, new ChatContentFragment$SkillListPagerAdapter$9$2(this, rechargeOrderId, ticket), PayService.getPayDescriptors().get(0), ticket, 1);
            }
        } else if (Methods.isNetworkError(jsonObject)) {
            Methods.showToastByNetworkError();
            // Extra 1 marks a network error and extra 2 any other failure, under the same action.
            OpLog.create("Hm").setAction("Ec").setExtra("1").commit();
        } else {
            OpLog.create("Hm").setAction("Ec").setExtra("2").commit();
        }
    }
}
