/*
 * Contract for a trailer video player: give it a stream address, receive events through a
 * callback, and control playback.
 */
package com.meltavex.mobile.android.live.trailer.utils;

public interface TrailerTVPlayer {

    void updatePlayUrl(String playUrl);

    void setCallback(OnTrailerTVPlayerCallback callback);

    boolean isPlaying();

    void pause();

    void release();

    void start();

    void stop();

}
