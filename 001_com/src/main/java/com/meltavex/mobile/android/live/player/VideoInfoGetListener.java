package com.meltavex.mobile.android.live.player;

/**
 * Video pixel size. The recorder manager passes it on to onVideoSizeChanged.
 */
public interface VideoInfoGetListener {
    void onVideoInfo(int videoWidth, int videoHeight);
}
