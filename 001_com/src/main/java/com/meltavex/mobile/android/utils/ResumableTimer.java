/*
 * Declares a timer that starts, pauses, stops and resets, and reports its state and elapsed time.
 */
package com.meltavex.mobile.android.utils;

public interface ResumableTimer {
    void start();
    void reset();
    void stop();
    void pause();
    boolean isRunning();
    boolean isStopped();
    boolean isPaused();
    boolean isFinished();
    long getElapsedTime();
}
