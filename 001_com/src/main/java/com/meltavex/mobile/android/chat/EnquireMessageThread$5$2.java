/*
 * UI-thread runnable that shows a short toast asking the user to check the phone's network
 * settings after a failed enquire.
 */
package com.meltavex.mobile.android.chat;

import android.widget.Toast;

class EnquireMessageThread$5$2 implements Runnable {
    private EnquireMessageThread$5 callback;

    EnquireMessageThread$5$2(EnquireMessageThread$5 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(callback.thread.context, "无法连接网络，请检查您的手机网络设置", Toast.LENGTH_SHORT).show();
    }
}
