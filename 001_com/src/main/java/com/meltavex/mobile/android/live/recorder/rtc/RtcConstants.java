package com.meltavex.mobile.android.live.recorder.rtc;

/**
 * Agora engine settings used by the live recorder.
 */
public class RtcConstants {
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;

    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;

    /** Video profiles by size: 120P, 180P, 240P, 360P, 480P, 720P. */
    public static final int[] VIDEO_PROFILES = {0, 10, 20, 30, 40, 50};
}
