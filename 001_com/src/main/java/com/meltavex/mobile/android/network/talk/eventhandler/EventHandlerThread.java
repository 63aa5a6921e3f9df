/*
 * Singleton that owns the "talk_events" background thread and its EventHandler. getMessage
 * restarts the thread if it is null or has died. It then returns a message whose what is the event
 * type's ordinal and whose target is that handler, so sendToTarget queues it on that thread.
 */
package com.meltavex.mobile.android.network.talk.eventhandler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.meltavex.mobile.android.network.talk.utils.Config;
import com.meltavex.mobile.android.network.talk.utils.T;

public enum EventHandlerThread {
    INSTANCE;

    public HandlerThread mThread;
    public Handler mHandler;

    private static final String NAME = "talk_events";

    /**
     * Enum construction happens once, on first use of INSTANCE, and starts the thread right away.
     */
    EventHandlerThread() {
        init();
        T.info("start EVENT THREAD");
    }

    public static Message getMessage(EventType eventType) {
        EventHandlerThread instance = INSTANCE;

        if (instance.mThread == null || !instance.mThread.isAlive()) {
            instance.init();
        }

        // The ordinal becomes msg.what, which EventHandler uses to look the EventType up again.
        Message message = instance.mHandler.obtainMessage(eventType.ordinal());
        if (Config.isDebug()) {
            if (message.getTarget() != instance.mHandler) {
                T.warn("GET MESSAGE.target != INSTANCE.mHandler!!!!!!!!!!");
            }
        }
        message.setTarget(instance.mHandler);//现在我们只会发送到自己的thread去，所以target这样设置就行
        return message;
    }

    private void init() {
        // getLooper waits until the new thread has prepared its looper, so the handler can be
        // built right after start.
        mThread = new HandlerThread(NAME);
        mThread.start();
        mHandler = new EventHandler(mThread.getLooper());
    }

}
