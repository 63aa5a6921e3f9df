// Stand-in for the KSYun live-streaming SDK (com.ksyun.media.streamer): its capture, filters and encoders are native and GL code that does not run under Robolectric.
// The base of a stream publisher: it keeps the listener that hears of its progress.
package com.ksyun.media.streamer.publisher;

public class Publisher {
    public static final int INFO_STARTED = 1;
    public static final int INFO_STOPPED = 2;

    public interface PubListener {
        void onInfo(int what, long msg);

        void onError(int what, long msg);
    }

    protected PubListener mPubListener;
    protected boolean started;

    public void setPubListener(PubListener listener) {
        mPubListener = listener;
    }

    public PubListener getPubListener() {
        return mPubListener;
    }

    public boolean isStarted() {
        return started;
    }

    /** Marks the publisher started or stopped and tells the listener. */
    public void setStarted(boolean started) {
        if (this.started == started)
            return;
        this.started = started;
        if (mPubListener != null)
            mPubListener.onInfo(started ? INFO_STARTED : INFO_STOPPED, 0);
    }
}
