/*
 * Handles the result of an Alipay payment started by PayRewardCallback. Success moves to the
 * activity's UI thread to save the pay way and fetch the reward details. Failure shows the result
 * text as a toast.
 */
package com.meltavex.mobile.android.ui.reward;

import android.app.Activity;

import com.meltavex.android.common.pay.IPayListener;
import com.meltavex.mobile.android.utils.Methods;

class PayAlipayListener implements IPayListener {

    final PayRewardCallback callback;

    PayAlipayListener(PayRewardCallback requestRewardCallback) {
        this.callback = requestRewardCallback;
    }

    @Override // com.meltavex.android.common.pay.IPayListener
    public void onPayResult(boolean z, String str, int i) {
        if (z) {
            ((Activity) this.callback.outer.context).runOnUiThread(new PayAlipaySuccessRunnable(this));
        } else if (str != null && !str.contains("resultStatus={6001}")) {
            Methods.showToast(str, false);
        }
    }
}
