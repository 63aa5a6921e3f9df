/*
 * Lets callers schedule a reconnection attempt or cancel one.
 */
package com.meltavex.mobile.android.network.talk.messagecenter;

/**
 * 断线重连策略
 */

public interface IReconnectStrategy {

    void cancelReconnect();

    void scheduleReconnect();
}
