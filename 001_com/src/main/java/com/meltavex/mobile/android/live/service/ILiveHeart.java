/*
 * Contract with start and stop calls for the broadcast heartbeat.
 */
package com.meltavex.mobile.android.live.service;

/**
 * 描述：开播的心跳
 */
public interface ILiveHeart {
    public void start();
    public void stop();
}
