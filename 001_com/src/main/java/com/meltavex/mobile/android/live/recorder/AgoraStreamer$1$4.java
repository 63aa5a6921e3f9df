/*
 * This UI-thread task runs after the engine reports leaving the channel. It destroys the engine
 * and unwraps the RTMP publisher listener. It restarts streaming only if streaming ran before
 * joining and is not running now, then tells the event handler.
 */
package com.meltavex.mobile.android.live.recorder;

import com.ksyun.media.streamer.publisher.Publisher.PubListener;

class AgoraStreamer$1$4 implements Runnable {
    private AgoraStreamer$1 handler;

    AgoraStreamer$1$4(AgoraStreamer$1 handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.streamer.destroyEngine();

        // Put back the publisher listener that was wrapped when joining.
        PubListener pubListener = handler.streamer.streamer.getRtmpPublisher().getPubListener();
        if (pubListener instanceof AgoraStreamer$InjectedPubListener) {
            handler.streamer.streamer.getRtmpPublisher().setPubListener(((AgoraStreamer$InjectedPubListener) pubListener).delegate);
        }
        if (handler.streamer.wasRecording && !handler.streamer.streamer.isRecording())
            handler.streamer.streamer.startStream();
        handler.streamer.eventHandler.onChannelLeft();
    }
}
