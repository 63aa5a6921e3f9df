// Stand-in for the KSYun live-streaming SDK (com.ksyun.media.streamer): its capture, filters and encoders are native and GL code that does not run under Robolectric.
// Scales pixel-buffer frames to a target size: the size and mirror setting go into the output
// format; the pixels are handed on as they are.
package com.ksyun.media.streamer.filter.imgbuf;

import com.ksyun.media.streamer.framework.ImgBufFormat;
import com.ksyun.media.streamer.framework.ImgBufFrame;
import com.ksyun.media.streamer.framework.SinkPin;
import com.ksyun.media.streamer.framework.SrcPin;

public class ImgBufScaleFilter {
    private final SrcPin<ImgBufFrame> srcPin = new SrcPin<ImgBufFrame>();
    private final SinkPin<ImgBufFrame> sinkPin = new SinkPin<ImgBufFrame>() {
        @Override
        public void onFormatChanged(Object format) {
            inFormat = (ImgBufFormat) format;
            updateOutFormat();
        }

        @Override
        public void onFrameAvailable(ImgBufFrame frame) {
            if (outFormat == null)
                return;
            ImgBufFrame out = new ImgBufFrame(outFormat, frame.buf, frame.pts);
            out.flags = frame.flags;
            srcPin.onFrameAvailable(out);
        }

        @Override
        public void onDisconnect(boolean recursive) {
            super.onDisconnect(recursive);
            if (recursive)
                srcPin.disconnect(true);
        }
    };
    private ImgBufFormat inFormat;
    private ImgBufFormat outFormat;
    private int targetWidth;
    private int targetHeight;
    private boolean mirror;

    public SrcPin<ImgBufFrame> getSrcPin() {
        return srcPin;
    }

    public SinkPin<ImgBufFrame> getSinkPin() {
        return sinkPin;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public boolean isMirror() {
        return mirror;
    }

    public void setTargetSize(int width, int height) {
        targetWidth = width;
        targetHeight = height;
        updateOutFormat();
    }

    private void updateOutFormat() {
        if (inFormat == null)
            return;
        int w = targetWidth > 0 ? targetWidth : inFormat.width;
        int h = targetHeight > 0 ? targetHeight : inFormat.height;
        outFormat = new ImgBufFormat(inFormat.format, w, h, inFormat.orientation);
        srcPin.onFormatChanged(outFormat);
    }
}
