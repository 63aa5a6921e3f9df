/*
 * Carries DBRequest objects to the talk event thread and runs them there. sendDbRequest wraps a
 * request in a DB-type message. handleEvent, reached through EventHandler, runs dbOperation,
 * inside a transaction when needTransaction is true. It then calls onDbOperationFinish with the
 * argument and result on the same thread.
 */
package com.meltavex.mobile.android.network.talk.eventhandler.actions;

import android.os.Message;

import com.meltavex.mobile.android.network.talk.db.orm.ActiveAndroid;
import com.meltavex.mobile.android.network.talk.eventhandler.AbstractEvent;
import com.meltavex.mobile.android.network.talk.eventhandler.DBRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.EventHandlerThread;
import com.meltavex.mobile.android.network.talk.eventhandler.EventType;

public class DBEvent extends AbstractEvent {
    @SuppressWarnings("unchecked")
    public static void sendDbRequest(DBRequest dbRequest) {
        Message msg = EventHandlerThread.getMessage(EventType.DB);
        msg.obj = dbRequest;
        msg.sendToTarget();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleEvent(Message msg) {
        // msg.obj must hold a DBRequest, which sendDbRequest puts there.
        DBRequest dbRequest = (DBRequest) msg.obj;
        final Object arg = dbRequest.getArg();

        Object res = null;
        if (dbRequest.needTransaction()) {
            ActiveAndroid.beginTransaction();
            try {
                res = dbRequest.dbOperation(arg);
                // Marked successful only after dbOperation returns. If it throws, finally still
                // ends the transaction unmarked, onDbOperationFinish is skipped and the exception
                // reaches EventHandler.
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        } else {
            res = dbRequest.dbOperation(arg);
        }

        // Runs on the event thread; DBInUiRequest posts its own callback from here to the main
        // thread.
        dbRequest.onDbOperationFinish(arg, res);
    }

    /**
     * A read of the database done on the talk event thread; callback() runs there.
     */
    public abstract static class DbReadCallback extends DBRequest<Object, Object> {

        public DbReadCallback() {
            super(null);
        }

        protected abstract void callback();

        @Override
        public final Object dbOperation(Object arg) {
            // The read runs as the operation itself; the result is always null and the finish step
            // does nothing.
            callback();
            return null;
        }

        @Override
        public final void onDbOperationFinish(Object arg, Object model) {
        }
    }
}
