/*
 * Player state codes 0 through 6, plus one onEvent method that takes an event type and variable
 * arguments.
 */
package com.meltavex.mobile.android.videochat.player;

public interface FCPlayerCallback {

    int STATE_IDLE = 0;
    int STATE_PREPARING = 1;
    int STATE_PLAYING = 2;
    int STATE_PAUSED = 3;
    int STATE_STOPPED = 4;
    int STATE_COMPLETED = 5;
    int STATE_ERROR = 6;

    void onEvent(int eventType, Object... args);

}
