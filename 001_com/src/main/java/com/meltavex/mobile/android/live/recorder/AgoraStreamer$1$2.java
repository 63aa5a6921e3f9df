/*
 * This UI-thread task is posted when a remote user goes offline; it notifies the event handler but
 * passes on neither the uid nor the reason.
 */
package com.meltavex.mobile.android.live.recorder;

class AgoraStreamer$1$2 implements Runnable {
    private AgoraStreamer$1 handler;
    private int uid;
    private int reason;

    AgoraStreamer$1$2(AgoraStreamer$1 handler, int uid, int reason) {
        this.handler = handler;
        this.uid = uid;
        this.reason = reason;
    }

    @Override
    public void run() {
        handler.streamer.eventHandler.onRemoteUserLeft();
    }
}
