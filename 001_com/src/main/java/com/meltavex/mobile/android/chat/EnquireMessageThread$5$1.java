/*
 * UI-thread runnable that shows a short "system busy, try again later" toast for the enquire reply
 * handler.
 */
package com.meltavex.mobile.android.chat;

import android.widget.Toast;

class EnquireMessageThread$5$1 implements Runnable {
    private EnquireMessageThread$5 callback;

    EnquireMessageThread$5$1(EnquireMessageThread$5 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(callback.thread.context, "系统繁忙，请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
