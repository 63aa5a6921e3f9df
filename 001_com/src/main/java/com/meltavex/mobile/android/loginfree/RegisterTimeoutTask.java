/*
 * Fires once on the fragment's Timer thread 10 seconds after a submit schedules it: it sets
 * timedOut, then sends message 2 to the fragment's handler.
 */
package com.meltavex.mobile.android.loginfree;

import android.os.Message;

import java.util.TimerTask;

class RegisterTimeoutTask extends TimerTask {
    private PhoneRegisterFragment fragment;

    RegisterTimeoutTask(PhoneRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.timedOut = true;
        Message timeoutMessage = new Message();
        timeoutMessage.what = 2;
        this.fragment.handler.sendMessage(timeoutMessage);
    }
}
