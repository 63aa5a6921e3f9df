package com.meltavex.mobile.android.network.talk.eventhandler.actions;

import android.os.Handler;
import android.os.Looper;

/**
 * A database job without argument or result: doLocalThing runs on the talk event thread, then
 * callLocalBack on the main thread.
 */
public abstract class DBRequest extends com.meltavex.mobile.android.network.talk.eventhandler.DBRequest<Object, Object> {

    private static Handler sMainHandler;

    public DBRequest() {
        super(null);
    }

    public abstract void doLocalThing();

    public abstract void callLocalBack();

    @Override
    public final Object dbOperation(Object arg) {
        doLocalThing();
        return null;
    }

    @Override
    public final void onDbOperationFinish(Object arg, Object model) {
        synchronized (DBRequest.class) {
            if (sMainHandler == null) {
                sMainHandler = new Handler(Looper.getMainLooper());
            }
        }
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callLocalBack();
            }
        });
    }
}
