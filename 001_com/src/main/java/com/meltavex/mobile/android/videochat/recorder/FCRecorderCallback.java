/*
 * Receives recorder state changes as int codes; the constants name the codes from idle through
 * started, paused, resumed and error.
 */
package com.meltavex.mobile.android.videochat.recorder;

public interface FCRecorderCallback {
    int STATE_IDLE = 0;
    int STATE_STARTING = 1;
    int STATE_STARTED = 2;
    int STATE_STOPPING = 3;
    int STATE_STOPPED = 4;
    int STATE_PAUSED = 5;
    int STATE_RESUMED = 6;
    int STATE_ERROR = 7;

    void onStateChanged(int state);
}
