/*
 * Receives the command codes and URLs that AudioMediaBinder.fireServiceEvent passes on for the
 * service to act on.
 */
package com.meltavex.mobile.android.service;

/**
 * 服务事件的监听器
 */
public interface AudioMediaBinder$OnServiceBinderListener {
    void onServiceEvent(int what, String resourceUrl);
}
