package com.meltavex.mobile.android.newsfeed.video;

/**
 * Events of a VideoPlayer: 0 prepared, 2 completion, 5 error; args carry the event's values.
 */
public interface VideoPlayerCallback {
    void onPlayerEvent(int what, Object... args);
}
