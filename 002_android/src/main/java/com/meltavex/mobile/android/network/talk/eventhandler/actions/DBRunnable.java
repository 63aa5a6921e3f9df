package com.meltavex.mobile.android.network.talk.eventhandler.actions;

/**
 * A database job that only runs doTask on the talk event thread; nothing is posted back to the
 * main thread unless a subclass overrides callLocalBack.
 */
public abstract class DBRunnable extends DBRequest {

    protected abstract void doTask();

    @Override
    public final void doLocalThing() {
        doTask();
    }

    @Override
    public void callLocalBack() {
    }
}
