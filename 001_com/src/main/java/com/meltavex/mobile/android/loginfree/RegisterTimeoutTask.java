package com.meltavex.mobile.android.loginfree;

import android.os.Message;

import java.util.TimerTask;

class RegisterTimeoutTask extends TimerTask {
    private PhoneRegisterFragment fragment;

    RegisterTimeoutTask(PhoneRegisterFragment paramPhoneRegisterFragment) {
        this.fragment = paramPhoneRegisterFragment;
    }

    @Override
    public void run() {
        this.fragment.timedOut = true;
        Message localMessage = new Message();
        localMessage.what = 2;
        this.fragment.handler.sendMessage(localMessage);
    }
}
