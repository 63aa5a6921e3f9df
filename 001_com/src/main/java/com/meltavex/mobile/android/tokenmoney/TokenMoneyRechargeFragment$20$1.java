package com.meltavex.mobile.android.tokenmoney;

import android.os.Bundle;

/**
 * UI-thread step that opens RechargeDetailFragment for a result with request code 1, passing the
 * filled tokenMoneyRechargeData and the fragment's pageOrigin in a Bundle under the keys shown.
 */
class TokenMoneyRechargeFragment$20$1 implements Runnable {
    private TokenMoneyRechargeFragment$20 response;

    TokenMoneyRechargeFragment$20$1(TokenMoneyRechargeFragment$20 response) {
        this.response = response;
    }

    @Override
    public void run() {
        Bundle args = new Bundle();
        args.putSerializable("tokenMoneyRechargeData", this.response.fragment.tokenMoneyRechargeData);
        args.putInt("page_from_origin", this.response.fragment.pageOrigin);
        RechargeDetailFragment.launchForResult(this.response.fragment.activity, args, 1);
    }
}
