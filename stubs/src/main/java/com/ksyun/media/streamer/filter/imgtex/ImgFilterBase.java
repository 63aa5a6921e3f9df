// Stand-in for the KSYun live-streaming SDK (com.ksyun.media.streamer): its capture, filters and encoders are native and GL code that does not run under Robolectric.
// The base of a texture filter: sink pins in, one source pin out.
package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.framework.SinkPin;
import com.ksyun.media.streamer.framework.SrcPin;

public abstract class ImgFilterBase {
    public static final int ERROR_UNKNOWN = -1;

    public interface OnErrorListener {
        void onError(ImgFilterBase filter, int errno);
    }

    protected OnErrorListener mErrorListener;

    public void setOnErrorListener(OnErrorListener listener) {
        mErrorListener = listener;
    }

    public abstract int getSinkPinNum();

    public abstract SinkPin<ImgTexFrame> getSinkPin(int index);

    public SinkPin<ImgTexFrame> getSinkPin() {
        return getSinkPin(0);
    }

    public abstract SrcPin<ImgTexFrame> getSrcPin();

    public void release() {
        getSrcPin().disconnect(true);
    }
}
