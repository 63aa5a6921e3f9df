/*
 * Handler for the recharge fragment's progress messages: every message hides the progress
 * indicator, and a message with what 1 also selects the first product and reloads the token
 * account.
 */
package com.meltavex.mobile.android.tokenmoney;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.service.ServiceProvider;

class TokenMoneyRechargeFragment$1 extends Handler {
    private TokenMoneyRechargeFragment fragment;

    TokenMoneyRechargeFragment$1(TokenMoneyRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        this.fragment.hideProgress();
        // Only what 1 reaches this branch; messages with what 0, as sent after order requests,
        // just hide progress.
        if(message.what == 1) {
            this.fragment.selectProductView(this.fragment.firstItemView);
            ServiceProvider.getTokensAccount(false, this.fragment.accountResponse);
        }

        super.handleMessage(message);
    }
}
