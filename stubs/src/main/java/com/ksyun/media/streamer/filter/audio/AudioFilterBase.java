// Stand-in for the KSYun live-streaming SDK (com.ksyun.media.streamer): its capture, filters and encoders are native and GL code that does not run under Robolectric.
// The base of an audio filter: each buffer goes through the subclass's doFilter on its way out.
package com.ksyun.media.streamer.filter.audio;

import com.ksyun.media.streamer.framework.AudioBufFormat;
import com.ksyun.media.streamer.framework.AudioBufFrame;
import com.ksyun.media.streamer.framework.SinkPin;
import com.ksyun.media.streamer.framework.SrcPin;

public abstract class AudioFilterBase {
    protected final SrcPin<AudioBufFrame> mSrcPin = new SrcPin<AudioBufFrame>();
    protected final SinkPin<AudioBufFrame> mSinkPin = new SinkPin<AudioBufFrame>() {
        @Override
        public void onFormatChanged(Object format) {
            mSrcPin.onFormatChanged(doFormatChanged((AudioBufFormat) format));
        }

        @Override
        public void onFrameAvailable(AudioBufFrame frame) {
            AudioBufFrame out = doFilter(frame);
            if (out != null)
                mSrcPin.onFrameAvailable(out);
        }

        @Override
        public void onDisconnect(boolean recursive) {
            super.onDisconnect(recursive);
            if (recursive)
                release();
        }
    };

    public SinkPin<AudioBufFrame> getSinkPin() {
        return mSinkPin;
    }

    public SrcPin<AudioBufFrame> getSrcPin() {
        return mSrcPin;
    }

    protected abstract AudioBufFrame doFilter(AudioBufFrame frame);

    protected abstract AudioBufFormat doFormatChanged(AudioBufFormat format);

    protected void doRelease() {
    }

    public void release() {
        mSrcPin.disconnect(true);
        doRelease();
    }
}
