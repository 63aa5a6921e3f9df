/*
 * Sink connected to the preview mixer's output. It forwards each texture frame to the RTC engine
 * as an external video frame, along with the EGL10 and EGL14 contexts of the streamer's GL
 * renderer. Frames are dropped whenever no engine exists.
 */
package com.meltavex.mobile.android.live.recorder;

import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.framework.SinkPin;

import io.agora.rtc.video.AgoraVideoFrame;

class AgoraStreamer$2 extends SinkPin {
    private AgoraStreamer streamer;

    AgoraStreamer$2(AgoraStreamer streamer) {
        this.streamer = streamer;
    }

    @Override
    public void onFormatChanged(Object obj) {
    }

    private void pushFrame(ImgTexFrame frame) {
        if (streamer.mRtcEngine == null)
            return;

        AgoraVideoFrame agoraFrame = new AgoraVideoFrame();
        agoraFrame.format = toVideoColorFormat(frame);
        agoraFrame.timeStamp = System.currentTimeMillis();
        agoraFrame.stride = frame.format.width;
        agoraFrame.height = frame.format.height;
        agoraFrame.textureID = frame.textureId;
        agoraFrame.syncMode = true;
        agoraFrame.eglContext11 = streamer.streamer.getGLRender().getEGL10Context();
        agoraFrame.eglContext14 = streamer.streamer.getGLRender().getEGLContext();
        agoraFrame.transform = frame.texMatrix;
        streamer.mRtcEngine.pushExternalVideoFrame(agoraFrame);
    }

    // Maps the frame's colour format to the Agora texture format.
    private static int toVideoColorFormat(ImgTexFrame frame) {
        // Only colour format 3 selects 11; any other value, including unexpected ones, falls back
        // to 10.
        return (frame.format.colorFormat == 3) ? 11 : 10;
    }

    @Override
    public void onFrameAvailable(Object obj) {
        // The cast assumes the mixer emits only ImgTexFrame objects; any other object throws
        // ClassCastException.
        ImgTexFrame frame = (ImgTexFrame) obj;
        // Frames keep arriving after destroyEngine clears the engine, until the sink is
        // disconnected, so each one is checked and dropped rather than pushed to null.
        if (streamer.mRtcEngine != null) {
            AgoraVideoFrame agoraFrame = new AgoraVideoFrame();
            agoraFrame.format = toVideoColorFormat(frame);
            // Wall-clock time at hand-off, not the frame's capture timestamp.
            agoraFrame.timeStamp = System.currentTimeMillis();
            // Stride is taken to equal the frame width.
            agoraFrame.stride = frame.format.width;
            agoraFrame.height = frame.format.height;
            agoraFrame.textureID = frame.textureId;
            agoraFrame.syncMode = true;
            agoraFrame.eglContext11 = streamer.streamer.getGLRender().getEGL10Context();
            agoraFrame.eglContext14 = streamer.streamer.getGLRender().getEGLContext();
            agoraFrame.transform = frame.texMatrix;
            streamer.mRtcEngine.pushExternalVideoFrame(agoraFrame);
        }
    }
}
