/*
 * Callback that AudioMediaBinder.fireComplete runs when the service reports playback complete.
 */
package com.meltavex.mobile.android.service;

/**
 * 播放完毕的监听器
 */
public interface AudioMediaBinder$OnPlayCompleteListener {
    void onPlayComplete();
}
