// Stand-in for the KSYun RTC SDK's RTCIO (com.ksyun.media.rtc.kit), written here beside RtcWrapper,
// which it uses: the SDK's class is native-backed and is not served.
// It joins the streamer's pipeline to the RTC engine: local audio and video frames that reach its
// sink pins are sent through the wrapper, and remote video comes out of its texture source pin.
package com.ksyun.media.rtc.kit;

import com.ksyun.media.streamer.capture.ImgTexSrcPin;
import com.ksyun.media.streamer.framework.AudioBufFormat;
import com.ksyun.media.streamer.framework.AudioBufFrame;
import com.ksyun.media.streamer.framework.ImgBufFrame;
import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.framework.SinkPin;
import com.ksyun.media.streamer.framework.SrcPin;
import com.ksyun.media.streamer.util.gles.GLRender;

public class RTCIO {
    private final RtcWrapper rtcWrapper;
    private final ImgTexSrcPin imgSrcPin;
    private final SinkPin<AudioBufFrame> audioSinkPin = new SinkPin<AudioBufFrame>() {
        @Override
        public void onFormatChanged(Object format) {
            rtcWrapper.onSendAudioFormatChanged((AudioBufFormat) format);
        }

        @Override
        public void onFrameAvailable(AudioBufFrame frame) {
            rtcWrapper.sendAudio(frame);
        }
    };
    private final SinkPin<ImgBufFrame> videoSinkPin = new SinkPin<ImgBufFrame>() {
        @Override
        public void onFormatChanged(Object format) {
        }

        @Override
        public void onFrameAvailable(ImgBufFrame frame) {
            rtcWrapper.sendVideo(frame);
        }
    };

    public RTCIO(GLRender glRender, RtcWrapper rtcWrapper) {
        this.rtcWrapper = rtcWrapper;
        this.imgSrcPin = new ImgTexSrcPin(glRender);
    }

    public SrcPin<ImgTexFrame> getImgSrcPin() {
        return imgSrcPin;
    }

    public SinkPin<AudioBufFrame> getAudioSinkPin() {
        return audioSinkPin;
    }

    public SinkPin<ImgBufFrame> getVideoSinkPin() {
        return videoSinkPin;
    }
}
