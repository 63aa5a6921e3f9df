// Stand-in for the KSYun live-streaming SDK (com.ksyun.media.streamer): its capture, filters and encoders are native and GL code that does not run under Robolectric.
// The camera source: its pins carry camera frames; no camera is opened here.
package com.ksyun.media.streamer.capture;

import com.ksyun.media.streamer.framework.ImgBufFrame;
import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.framework.SrcPin;

public class CameraCapture {
    public static final int FACING_FRONT = 1;
    public static final int FACING_BACK = 0;

    public SrcPin<ImgBufFrame> mImgBufSrcPin = new SrcPin<ImgBufFrame>();
    public SrcPin<ImgTexFrame> mImgTexSrcPin = new SrcPin<ImgTexFrame>();
}
