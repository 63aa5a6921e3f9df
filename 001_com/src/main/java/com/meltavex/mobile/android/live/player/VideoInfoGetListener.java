package com.meltavex.mobile.android.live.player;

import com.ksyun.media.player.KSYMediaPlayer;

/**
 * Video pixel size. The recorder manager passes it on to onVideoSizeChanged.
 */
public interface VideoInfoGetListener {
    void onVideoInfo(int videoWidth, int videoHeight);

    /** The KS player's name for onVideoInfo, called once the stream is prepared. */
    default void onVideoSizeGot(int videoWidth, int videoHeight) {
        onVideoInfo(videoWidth, videoHeight);
    }

    /** Hook: the KS player was built (before its data source is set). */
    default void onPlayerCreated(KSYMediaPlayer mediaPlayer) {
    }
}
