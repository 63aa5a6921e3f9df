package com.meltavex.mobile.android.live.recorder.rtc;

import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Receives the engine's callbacks and hands each one to every registered RtcEventHandler.
 */
public class RtcEngineEventHandler extends IRtcEngineEventHandler {

    private final CopyOnWriteArrayList<RtcEventHandler> handlers = new CopyOnWriteArrayList<RtcEventHandler>();

    public void addEventHandler(RtcEventHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void removeEventHandler(RtcEventHandler handler) {
        handlers.remove(handler);
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        for (RtcEventHandler handler : handlers) {
            handler.onFirstRemoteVideoDecoded(uid);
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        for (RtcEventHandler handler : handlers) {
            handler.onJoinChannelSuccess(uid);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        for (RtcEventHandler handler : handlers) {
            handler.onUserOffline(uid, reason);
        }
    }
}
