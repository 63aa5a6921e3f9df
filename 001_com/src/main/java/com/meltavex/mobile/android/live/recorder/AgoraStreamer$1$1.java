/*
 * Runs on the UI thread after a remote user's first video frame is decoded: it creates a render
 * view for that uid, hands it to the event handler, then binds the engine's remote video output to
 * that view.
 */
package com.meltavex.mobile.android.live.recorder;

import android.view.SurfaceView;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

class AgoraStreamer$1$1 implements Runnable {
    private AgoraStreamer$1 handler;
    private int uid;

    AgoraStreamer$1$1(AgoraStreamer$1 handler, int uid) {
        this.handler = handler;
        this.uid = uid;
    }

    @Override
    public void run() {
        SurfaceView remoteView = RtcEngine.CreateRendererView(handler.streamer.mActivity);
        remoteView.setZOrderOnTop(true);
        remoteView.setZOrderMediaOverlay(true);
        handler.streamer.eventHandler.onRemoteViewReady(remoteView);
        handler.streamer.mRtcEngine.setupRemoteVideo(new VideoCanvas(remoteView, 1, uid));
    }
}
