package com.meltavex.mobile.android.tokenmoney;

import android.text.SpannableString;
import android.text.style.StyleSpan;

/**
 * UI-thread step of the balance request: it copies currentBalance into customAmountText and shows
 * it in tokenBalanceText as bold text.
 */
class TokenMoneyRechargeFragment$17$1 implements Runnable {
    private TokenMoneyRechargeFragment$17 response;

    TokenMoneyRechargeFragment$17$1(TokenMoneyRechargeFragment$17 response) {
        this.response = response;
    }

    @Override
    public void run() {
        this.response.fragment.customAmountText = this.response.fragment.currentBalance;
        SpannableString balance = new SpannableString(this.response.fragment.customAmountText);
        // The span covers the whole string; StyleSpan(1) is the bold typeface style.
        balance.setSpan(new StyleSpan(1), 0, this.response.fragment.customAmountText.length(), 33);
        this.response.fragment.tokenBalanceText.setText(balance);
    }
}
