// Stand-in for the KSYun live-streaming SDK (com.ksyun.media.streamer): its capture, filters and encoders are native and GL code that does not run under Robolectric.
// The input pin of a pipeline stage.
package com.ksyun.media.streamer.framework;

public abstract class SinkPin<T> {
    protected SrcPin<T> srcPin;

    void onConnect(SrcPin<T> srcPin) {
        this.srcPin = srcPin;
    }

    public boolean isConnected() {
        return srcPin != null;
    }

    public abstract void onFormatChanged(Object format);

    public abstract void onFrameAvailable(T frame);

    public void onDisconnect(boolean recursive) {
        srcPin = null;
    }
}
