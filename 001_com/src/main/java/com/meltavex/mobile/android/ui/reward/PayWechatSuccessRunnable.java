/*
 * Runs on the UI thread after a WeChat payment succeeds and has the dialog save pay way 2, then
 * fetch reward details for the order identifier.
 */
package com.meltavex.mobile.android.ui.reward;

class PayWechatSuccessRunnable implements Runnable {

    final PayWechatListener listener;

    PayWechatSuccessRunnable(PayWechatListener payWechatListener) {
        this.listener = payWechatListener;
    }

    public void run() {
        PayRewardCallback requestRewardCallback = this.listener.callback;
        requestRewardCallback.outer.savePayWayAndRequest(requestRewardCallback.identifier, 2);
    }
}
