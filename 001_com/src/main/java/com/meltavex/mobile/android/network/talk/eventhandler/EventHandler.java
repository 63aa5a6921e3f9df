/*
 * Runs each message on its looper's thread by using msg.what as an index into EventType and
 * passing the message to that type's event. Failures are printed and logged, not rethrown.
 */
package com.meltavex.mobile.android.network.talk.eventhandler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltavex.mobile.android.network.talk.utils.T;

public class EventHandler extends Handler {

    public EventHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void dispatchMessage(Message msg) {
        handleMessage(msg);
    }

    @Override
    public void handleMessage(final Message msg) {
        // Drops what values past the last index; with four types, what 4 returns here.
        if (msg.what > EventType.values().length - 1) {
            return;
        }

        try {
            EventType.values()[msg.what].mEvent.handleEvent(msg);
        } catch (Throwable e) {
            e.printStackTrace();
            T.error(e);
        }

    }

}
