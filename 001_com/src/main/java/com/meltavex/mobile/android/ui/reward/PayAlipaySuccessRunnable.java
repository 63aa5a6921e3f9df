/*
 * Runs on the UI thread after an Alipay success and has the dialog save pay way 1, then request
 * details for the server-issued order identifier.
 */
package com.meltavex.mobile.android.ui.reward;

class PayAlipaySuccessRunnable implements Runnable {

    final PayAlipayListener listener;

    PayAlipaySuccessRunnable(PayAlipayListener payAlipayListener) {
        this.listener = payAlipayListener;
    }

    public void run() {
        PayRewardCallback requestRewardCallback = this.listener.callback;
        requestRewardCallback.outer.savePayWayAndRequest(requestRewardCallback.identifier, 1);
    }
}
