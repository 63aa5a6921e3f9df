/*
 * Callback that AudioMediaBinder.fireError runs when the service reports a playback error.
 */
package com.meltavex.mobile.android.service;

/**
 * 播放出错的监听器
 */
public interface AudioMediaBinder$OnPlayErrorListener {
    void onPlayError();
}
