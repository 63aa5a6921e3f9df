package com.meltavex.mobile.android.live.recorder.rtc;

/**
 * The engine events the live recorder reacts to.
 */
public interface RtcEventHandler {
    void onFirstRemoteVideoDecoded(int uid);

    void onJoinChannelSuccess(int uid);

    void onUserOffline(int uid, int reason);
}
