/*
 * Common player contract: a callback receives events, prepare takes a URL and a live flag, and
 * start, pause, seek, stop and release control playback.
 */
package com.meltavex.mobile.android.videochat.player;

/**
 * 统一播放器接口
 *
 */
public interface FCPlayer {
    void setCallback(FCPlayerCallback callback);

    void prepare(String url, boolean dataSource, boolean isLivePlay);
    void seekForward(long time);
    void seekBackward(long time);

    boolean isPlaying();

    void pause();
    void release();
    void start();
    void stop();

}
