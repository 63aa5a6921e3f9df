/*
 * Response handler for the recharge-status request. Both outcomes clear the loading state. On
 * success, the hasRecharge flag is read and passed to a UI-thread runnable that decides whether to
 * show the first-charge dialog.
 */
package com.meltavex.mobile.android.tokenmoney;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class TokenMoneyRechargeFragment$16 extends INetResponseWrapper {
    final TokenMoneyRechargeFragment fragment;

    TokenMoneyRechargeFragment$16(TokenMoneyRechargeFragment fragment) {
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
        // A null result counts as 0, which leads to the first-charge dialog being shown.
        int hasRecharge = result == null ? 0 : result.getInt("hasRecharge");
        this.fragment.runOnUiThread(new TokenMoneyRechargeFragment$16$1(this, hasRecharge));
    }
}
