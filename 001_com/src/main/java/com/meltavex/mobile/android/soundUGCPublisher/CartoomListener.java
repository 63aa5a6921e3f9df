package com.meltavex.mobile.android.soundUGCPublisher;

/**
 * Countdown callbacks of Sound_Recorder_Complete_View: each second of playback, and its end.
 */
interface CartoomListener {
    void onProgress(int progress);

    void onPlaybackComplete();
}
