// Stand-in for the KSYun live-streaming SDK (com.ksyun.media.streamer): its capture, filters and encoders are native and GL code that does not run under Robolectric.
// The preview mixer: its output pin carries the mixed preview frames.
package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.framework.SrcPin;

public class ImgTexMixer {
    private final SrcPin<ImgTexFrame> srcPin = new SrcPin<ImgTexFrame>();

    public SrcPin<ImgTexFrame> getSrcPin() {
        return srcPin;
    }
}
