/*
 * Playback operations and a callback hook, implemented by video players such as VideoKSYPlayer.
 */
package com.meltavex.mobile.android.newsfeed.video;

public interface VideoPlayer {
    public void setCallback(VideoPlayerCallback callback);

    public boolean isPlaying();

    public void pause();

    public void release();

    public void start();

    public void stop();
}
