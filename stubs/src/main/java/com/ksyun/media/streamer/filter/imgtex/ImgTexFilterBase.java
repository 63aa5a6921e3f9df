// Stand-in for the KSYun live-streaming SDK (com.ksyun.media.streamer): its capture, filters and encoders are native and GL code that does not run under Robolectric.
// A texture filter with one input: each frame is handed on through onDraw to the source pin; the
// GL drawing itself is left out, so the output is the input texture.
package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.framework.ImgTexFormat;
import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.framework.SinkPin;
import com.ksyun.media.streamer.framework.SrcPin;
import com.ksyun.media.streamer.util.gles.GLRender;

public abstract class ImgTexFilterBase extends ImgFilterBase {
    protected GLRender mGLRender;
    protected final SrcPin<ImgTexFrame> mSrcPin = new SrcPin<ImgTexFrame>();
    protected final SinkPin<ImgTexFrame> mSinkPin = new TexSinkPin();
    protected ImgTexFormat mOutFormat;
    protected boolean mInited;
    protected int mProgramId;

    public ImgTexFilterBase(GLRender glRender) {
        mGLRender = glRender;
    }

    public int getSinkPinNum() {
        return 1;
    }

    public SinkPin<ImgTexFrame> getSinkPin(int index) {
        return mSinkPin;
    }

    public SrcPin<ImgTexFrame> getSrcPin() {
        return mSrcPin;
    }

    protected void onInitialized() {
    }

    protected void onFormatChanged(ImgTexFormat format) {
    }

    protected void onDrawArraysPre() {
    }

    protected void onDrawArraysAfter() {
    }

    protected void onRelease() {
    }

    public void release() {
        super.release();
        onRelease();
        mInited = false;
    }

    private class TexSinkPin extends SinkPin<ImgTexFrame> {
        @Override
        public void onFormatChanged(Object format) {
            mOutFormat = (ImgTexFormat) format;
            ImgTexFilterBase.this.onFormatChanged(mOutFormat);
            mSrcPin.onFormatChanged(format);
        }

        @Override
        public void onFrameAvailable(ImgTexFrame frame) {
            if (!mInited) {
                mInited = true;
                onInitialized();
            }
            onDrawArraysPre();
            onDrawArraysAfter();
            mSrcPin.onFrameAvailable(frame);
        }

        @Override
        public void onDisconnect(boolean recursive) {
            super.onDisconnect(recursive);
            if (recursive)
                ImgTexFilterBase.this.release();
        }
    }
}
