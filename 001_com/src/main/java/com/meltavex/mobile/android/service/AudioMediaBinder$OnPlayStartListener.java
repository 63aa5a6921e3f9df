/*
 * Callback that AudioMediaBinder.firePlayStart runs; it receives no URL, only the event itself.
 */
package com.meltavex.mobile.android.service;

/**
 * 播放准备就绪时间的监听器
 */
public interface AudioMediaBinder$OnPlayStartListener {
    void onPlayStart();
}
