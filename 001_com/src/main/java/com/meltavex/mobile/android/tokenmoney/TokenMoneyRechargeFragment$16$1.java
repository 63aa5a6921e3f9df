package com.meltavex.mobile.android.tokenmoney;

/**
 * Runnable posted to the UI thread by the recharge-status response; it shows the first-charge
 * dialog only when the reported hasRecharge value is 0.
 */
class TokenMoneyRechargeFragment$16$1 implements Runnable {
    private TokenMoneyRechargeFragment$16 response;
    private int hasRecharge;

    TokenMoneyRechargeFragment$16$1(TokenMoneyRechargeFragment$16 response,
            int hasRecharge) {
        this.response = response;
        this.hasRecharge = hasRecharge;
    }

    @Override
    public void run() {
        if(this.hasRecharge == 0) {
            this.response.fragment.showFirstChargeDialog();
        }
    }
}
