/*
 * Holds the argument of a two-step database request: dbOperation computes a result, then
 * onDbOperationFinish gets the argument and that result.
 */
package com.meltavex.mobile.android.network.talk.eventhandler;

public abstract class DBRequest<MODEL, ARG> {

    final ARG arg;

    public DBRequest(ARG arg) {
        this.arg = arg;
    }

    public ARG getArg() {
        return arg;
    }

    /**
     * Defaults to false; override it to return true and the operation runs inside a transaction.
     */
    public boolean needTransaction() {
        return false;
    }

    public abstract MODEL dbOperation(ARG arg);

    public abstract void onDbOperationFinish(final ARG arg, final MODEL modle);
}
