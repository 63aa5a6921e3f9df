/*
 * Receives the WeChat payment result. Success schedules PayWechatSuccessRunnable on the activity's
 * UI thread. Every result, success or failure, is also logged under the dialog's tag, and a
 * failure shows no toast.
 */
package com.meltavex.mobile.android.ui.reward;

import android.app.Activity;
import android.util.Log;

import com.meltavex.android.common.pay.IPayListener;

class PayWechatListener implements IPayListener {

    final PayRewardCallback callback;

    PayWechatListener(PayRewardCallback requestRewardCallback) {
        this.callback = requestRewardCallback;
    }

    @Override // com.meltavex.android.common.pay.IPayListener
    public void onPayResult(boolean z, String str, int i) {
        if (z) {
            ((Activity) this.callback.outer.context).runOnUiThread(new PayWechatSuccessRunnable(this));
        }
        Log.d("RewardMainDialog", str);
    }
}
