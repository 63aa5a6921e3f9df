/*
 * Callback that AudioMediaBinder.firePause runs when the service pauses or shuts down playback.
 */
package com.meltavex.mobile.android.service;

/**
 * 播放暂停的监听器
 */
public interface AudioMediaBinder$OnPlayPauseListener {
    void onPause();
}
