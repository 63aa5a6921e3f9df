/*
 * Response handler for the token account request. It clears the loading state, extracts
 * tokensAmount from the TokensAccountResponse object, stores its integer part as the fragment's
 * currentBalance, and posts the runnable that renders the balance.
 */
package com.meltavex.mobile.android.tokenmoney;

import com.meltavex.mobile.android.utils.StringUtils;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class TokenMoneyRechargeFragment$17 extends INetResponseWrapper {
    final TokenMoneyRechargeFragment fragment;

    TokenMoneyRechargeFragment$17(TokenMoneyRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailed(INetRequest request, JsonValue value, Throwable error) {
        super.onFailed(request, value, error);
        this.fragment.hideLoadingState();
    }

    @Override
    public void onSuccess(INetRequest request, JsonObject result) {
        this.fragment.hideLoadingState();
        // The "0" default means a response without the account object still sets currentBalance
        // from "0".
        String tokensAmount = "0";
        JsonObject account = result.getJsonObject("TokensAccountResponse");
        if(account != null) {
            tokensAmount = account.getString("tokensAmount");
            account.getInt("userId");
        }

        // A null tokensAmount leaves currentBalance at its previous value, which the runnable then
        // displays again.
        if(tokensAmount != null) {
            this.fragment.currentBalance = StringUtils.integerPart(tokensAmount);
        }

        this.fragment.runOnUiThread(new TokenMoneyRechargeFragment$17$1(this));
    }
}
