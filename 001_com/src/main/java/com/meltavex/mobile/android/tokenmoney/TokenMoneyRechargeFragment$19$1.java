package com.meltavex.mobile.android.tokenmoney;

import com.meltavex.android.common.pay.IPayListener;

/**
 * Pay listener used when payChannel is 2. It forwards every result code to handlePayResult and,
 * only on success, schedules checkOrderStatus on the UI thread. Failures show no message here,
 * unlike the listener for the other channel.
 */
class TokenMoneyRechargeFragment$19$1 implements IPayListener {
    final TokenMoneyRechargeFragment$19 response;
    final long rechargeOrderId;
    final String ticket;

    TokenMoneyRechargeFragment$19$1(TokenMoneyRechargeFragment$19 response, long rechargeOrderId,
            String ticket) {
        this.response = response;
        this.rechargeOrderId = rechargeOrderId;
        this.ticket = ticket;
    }

    @Override
    public void onPayResult(boolean success, String message, int code) {
        this.response.fragment.handlePayResult(code);
        if(success) {
            this.response.fragment.activity.runOnUiThread(new TokenMoneyRechargeFragment$19$1$1(this));
        }
    }
}
