/*
 * Receives decoded remote video frames from the engine's video source pin and passes them to the
 * image source pin that RTCIO exposes. A format change records remoteImgFormat on the client,
 * forwards it to the image pin if that pin is connected, and then notifies the client's
 * remoteFormatListener. RTCClient connects and disconnects this pin as calls start and stop, so
 * frames arrive only during a call.
 */
package com.ksyun.media.rtc.kit;

import com.ksyun.media.streamer.capture.ImgTexSrcPin;
import com.ksyun.media.streamer.framework.ImgBufFormat;
import com.ksyun.media.streamer.framework.ImgBufFrame;
import com.ksyun.media.streamer.framework.ImgTexFormat;
import com.ksyun.media.streamer.framework.SinkPin;

class VideoSinkPin extends SinkPin<ImgBufFrame> {
    final RTCClient rtcClient;

    VideoSinkPin(RTCClient client) {
        rtcClient = client;
    }

    @Override
    public void onFormatChanged(Object obj) {
        ImgBufFormat imgBufFormat = (ImgBufFormat) obj;
        ImgTexSrcPin imgTexSrcPin = (ImgTexSrcPin) rtcClient.rtcIO.getImgSrcPin();
        // Kept on the client so that getRemoteImgFormat can report the latest remote size even
        // when no image pin is connected.
        rtcClient.remoteImgFormat =
                new ImgTexFormat(1, imgBufFormat.width,
                        imgBufFormat.height);
        if (imgTexSrcPin.isConnected()) {
            imgTexSrcPin.onFormatChanged(rtcClient.remoteImgFormat);
        }
        if (rtcClient.remoteFormatListener != null) {
            rtcClient.remoteFormatListener.onFormatChanged();
        }
    }

    @Override
    public void onFrameAvailable(ImgBufFrame frame) {
        ImgTexSrcPin imgTexSrcPin = (ImgTexSrcPin) rtcClient.rtcIO.getImgSrcPin();
        // Frames are dropped while nothing is connected downstream.
        if (imgTexSrcPin.isConnected()) {
            imgTexSrcPin
                    .updateFrame(frame.buf, frame.format.width * 4, frame.format.width,
                            frame.format.height);
        }
    }

    @Override
    public void onDisconnect(boolean flush) {

    }
}
