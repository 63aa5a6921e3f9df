package com.meltavex.mobile.android.live.trailer.utils;

/**
 * Events sent to a player's callback. KSYTrailerTVPlayer sends EVENT_CODE_0 (prepared), EVENT_COMPLETION and
 * EVENT_ERROR.
 */
public interface OnTrailerTVPlayerCallback {

    int EVENT_CODE_0 = 0;
    int EVENT_COMPLETION = 1;

    int EVENT_CODE_2 = 2;
    int EVENT_CODE_3 = 3;
    int EVENT_ERROR = 4;

    void onEvent(int type, Object... par);
}
