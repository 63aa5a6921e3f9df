// Stand-in for the KSYun live-streaming SDK (com.ksyun.media.streamer): its capture, filters and encoders are native and GL code that does not run under Robolectric.
// Reads texture frames back into pixel buffers: without GL the output buffer is sized to the frame
// and holds no picture; format and time are carried over.
package com.ksyun.media.streamer.encoder;

import com.ksyun.media.streamer.framework.ImgBufFormat;
import com.ksyun.media.streamer.framework.ImgBufFrame;
import com.ksyun.media.streamer.framework.ImgTexFormat;
import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.framework.SinkPin;
import com.ksyun.media.streamer.framework.SrcPin;
import com.ksyun.media.streamer.util.gles.GLRender;

import java.nio.ByteBuffer;

public class ImgTexToBuf {
    public static final int ERROR_UNSUPPORTED = -1;

    public interface ErrorListener {
        void onError(ImgTexToBuf filter, int error);
    }

    public SinkPin<ImgTexFrame> mSinkPin;
    public SrcPin<ImgBufFrame> mSrcPin;
    private final GLRender glRender;
    private ErrorListener errorListener;
    private int outputColorFormat = 5;
    private ImgBufFormat outFormat;

    public ImgTexToBuf(GLRender glRender) {
        this.glRender = glRender;
        mSrcPin = new SrcPin<ImgBufFrame>();
        mSinkPin = new SinkPin<ImgTexFrame>() {
            @Override
            public void onFormatChanged(Object format) {
                ImgTexFormat tex = (ImgTexFormat) format;
                outFormat = new ImgBufFormat(outputColorFormat, tex.width, tex.height, 0);
                mSrcPin.onFormatChanged(outFormat);
            }

            @Override
            public void onFrameAvailable(ImgTexFrame frame) {
                if (outFormat == null) {
                    if (errorListener != null)
                        errorListener.onError(ImgTexToBuf.this, ERROR_UNSUPPORTED);
                    return;
                }
                int size = outFormat.width * outFormat.height * (outputColorFormat == 3 ? 3 : 8) / 2;
                ImgBufFrame out = new ImgBufFrame(outFormat, ByteBuffer.allocateDirect(size), frame.pts);
                mSrcPin.onFrameAvailable(out);
            }

            @Override
            public void onDisconnect(boolean recursive) {
                super.onDisconnect(recursive);
                if (recursive)
                    mSrcPin.disconnect(true);
            }
        };
    }

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    public void setOutputColorFormat(int format) {
        outputColorFormat = format;
    }
}
