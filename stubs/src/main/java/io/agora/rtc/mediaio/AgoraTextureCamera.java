// Stand-in for the Agora RTC SDK (io.agora.rtc): its engine is native code that does not load under Robolectric.
// A texture camera source: keeps the consumer and its state; no camera is opened here.
package io.agora.rtc.mediaio;

import android.content.Context;

public class AgoraTextureCamera implements IVideoSource {
    protected Context context;
    protected int width;
    protected int height;
    protected IVideoFrameConsumer consumer;
    protected boolean started;

    public AgoraTextureCamera(Context context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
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
        return MediaIO.BufferType.TEXTURE.intValue();
    }
}
