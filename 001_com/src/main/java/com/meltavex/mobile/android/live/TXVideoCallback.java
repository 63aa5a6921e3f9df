package com.meltavex.mobile.android.live;

/**
 * Playback events for the video player, plus LiveErrorLogger's error reporting.
 */
public interface TXVideoCallback extends LiveErrorLogger {

    void onPlayBegin();
    void onPlayEnd();
    void onPlayError();

    void onPrepared();

    void onBufferStart();

    void onBufferEnd();

    void onSeekComplete();

    void onVideoSizeChanged();
}
