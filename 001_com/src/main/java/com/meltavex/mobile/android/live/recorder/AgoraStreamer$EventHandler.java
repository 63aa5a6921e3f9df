/*
 * These callbacks are always delivered on the UI thread, for remote video, remote departure and
 * channel exit.
 */
package com.meltavex.mobile.android.live.recorder;

import android.view.SurfaceView;

/**
 * Other interfaces needed by AgoraStreamer
 * */
public interface AgoraStreamer$EventHandler {
    void onRemoteViewReady(SurfaceView view);
    void onChannelLeft();
    void onRemoteUserLeft();
}
