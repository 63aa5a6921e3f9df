package com.meltavex.mobile.android.tokenmoney;

import com.meltavex.android.common.pay.IPayListener;
import com.meltavex.mobile.android.utils.Methods;

/**
 * Pay listener used for every payChannel other than 2. Result codes go to handlePayResult, a
 * success schedules checkOrderStatus on the UI thread, and a failure with a message shows that
 * message as a toast.
 */
class TokenMoneyRechargeFragment$19$2 implements IPayListener {
    final TokenMoneyRechargeFragment$19 response;
    final long rechargeOrderId;
    final String ticket;

    TokenMoneyRechargeFragment$19$2(TokenMoneyRechargeFragment$19 response, long rechargeOrderId,
            String ticket) {
        this.response = response;
        this.rechargeOrderId = rechargeOrderId;
        this.ticket = ticket;
    }

    @Override
    public void onPayResult(boolean success, String message, int code) {
        this.response.fragment.handlePayResult(code);
        if(success) {
            this.response.fragment.activity.runOnUiThread(new TokenMoneyRechargeFragment$19$2$1(this));
        }
        // resultStatus 6001 means the user cancelled; no toast then
        else if(message != null && !message.contains("resultStatus={6001}")) {
            Methods.showToast(message, false);
        }
    }
}
