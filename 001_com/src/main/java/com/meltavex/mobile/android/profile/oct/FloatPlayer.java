/*
 * Playback contract for a floating player: set a URL and an event callback, then drive start,
 * pause, stop and release.
 */
package com.meltavex.mobile.android.profile.oct;

public interface FloatPlayer {

    void setPlayUrl(String playUrl);

    void setCallback(OnFloatPlayerCallback callback);

    boolean isPlaying();

    void pause();

    void release();

    void start();

    void stop();
}
