// Stand-in for the Agora RTC SDK (io.agora.rtc): its engine is native code that does not load under Robolectric.
// A camera source: it keeps the consumer and its state; no camera is opened here, so no frame is
// delivered.
package io.agora.rtc.mediaio;

import android.content.Context;

public class AgoraBufferedCamera2 implements IVideoSource {
    protected Context context;
    protected CaptureParameters parameters;
    protected IVideoFrameConsumer consumer;
    protected boolean frontCamera = true;
    protected boolean started;

    public AgoraBufferedCamera2(Context context, CaptureParameters parameters) {
        this.context = context;
        this.parameters = parameters;
    }

    public void useFrontCamera(boolean front) {
        frontCamera = front;
    }

    public boolean onInitialize(IVideoFrameConsumer consumer) {
        this.consumer = consumer;
        return true;
    }

    public boolean onStart() {
        started = consumer != null;
        return started;
    }

    public void onStop() {
        started = false;
    }

    public void onDispose() {
        started = false;
        consumer = null;
    }

    public int getBufferType() {
        return parameters.bufferType;
    }
}
