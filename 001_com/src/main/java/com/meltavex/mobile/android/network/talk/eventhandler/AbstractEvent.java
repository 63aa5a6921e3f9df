package com.meltavex.mobile.android.network.talk.eventhandler;

import android.os.Message;

/**
 * One kind of work done on the talk event thread; EventHandler hands each message to the event of
 * its EventType. An event overrides handleEvent, or handleMessage which handleEvent calls.
 */
public abstract class AbstractEvent {

    public void handleEvent(Message msg) {
        handleMessage(msg);
    }

    public void handleMessage(Message msg) {
        throw new UnsupportedOperationException(getClass().getName() + " handles no message " + msg.what);
    }
}
