/*
 * Runs a begin, step and end lifecycle as an executor Callable. Subclasses override the hooks, and
 * requestStop ends the loop from another thread.
 */
package com.meltavex.mobile.android.live.player;

import java.util.concurrent.Callable;

public class RecorderCallable implements Callable {

    private static final String TAG = "RecorderCallable";
    protected volatile boolean mStopped = false;

    public void runStep() {

    }

    /**
     * Defaults to true, so a subclass that does not override this stops right after the stop
     * request.
     */
    public boolean isFinished() {
        return true;
    }

    public void onEnd() {
    }

    public final void requestStop() {
        mStopped = true;
    }

    public void onBegin() {

    }

    /**
     * Always returns true. An exception from a hook ends the call instead.
     */
    private Boolean runLoop() {
        mStopped = false;
        onBegin();
        // Keeps stepping until a stop is requested and the pending work is done
        while (true) {
            // After a stop, runStep keeps running until isFinished returns true, so queued work
            // drains. Each iteration calls runStep without waiting.
            if (!mStopped) {
            } else if (isFinished()) {
                break;
            }

            runStep();
        }

        onEnd();
        return true;
    }

    @Override
    public Object call() {
        return runLoop();
    }
}
