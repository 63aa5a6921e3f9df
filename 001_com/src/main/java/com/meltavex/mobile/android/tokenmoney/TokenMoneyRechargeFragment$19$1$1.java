package com.meltavex.mobile.android.tokenmoney;

/**
 * Runnable that asks the fragment to check the status of a paid order, using the order id and
 * ticket captured by the pay listener.
 */
class TokenMoneyRechargeFragment$19$1$1 implements Runnable {
    private TokenMoneyRechargeFragment$19$1 payListener;

    TokenMoneyRechargeFragment$19$1$1(TokenMoneyRechargeFragment$19$1 payListener) {
        this.payListener = payListener;
    }

    @Override
    public void run() {
        this.payListener.response.fragment.checkOrderStatus(this.payListener.rechargeOrderId, this.payListener.ticket);
    }
}
