package com.meltavex.mobile.android.soundUGCPublisher;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

/**
 * Runs on the Timer thread once a second and posts tick message 16 to the owner's TimerHandler,
 * which advances the countdown on its own looper.
 */
class MyTimerTask extends TimerTask {
    private Sound_Recorder_Complete_View owner;

    MyTimerTask(Sound_Recorder_Complete_View owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Handler handler = owner.timerHandler;
        if (handler != null) {
            Message message = Message.obtain();
            message.what = 16;
            handler.sendMessage(message);
        }
    }
}
