/*
 * Texture camera source used below API 21. Its texture frames pass through the presenter's
 * consumer, which forwards them as byte arrays, so it reports the byte-array buffer type. On stop
 * it clears rendererReady before releasing the renderer, so the next texture frame prepares the
 * renderer again.
 */
package com.meltavex.mobile.android.privatechat.v1;

import android.content.Context;

import io.agora.rtc.mediaio.AgoraTextureCamera;
import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.MediaIO;

class PrivateChatLivePresenter_v1$TextureCamera extends AgoraTextureCamera {

    private IVideoFrameConsumer consumer;
    private PrivateChatLivePresenter_v1 presenter;

    public PrivateChatLivePresenter_v1$TextureCamera(PrivateChatLivePresenter_v1 presenter, Context context, int wid, int hei) {
        // The parent is always given a capture size of 640 by 480.
        super(context, 640, 480);
        this.presenter = presenter;
    }

    @Override
    public int getBufferType() {
        return MediaIO.BufferType.BYTE_ARRAY.intValue();
    }

    @Override
    public boolean onInitialize(IVideoFrameConsumer consumer) {
        this.consumer = new PrivateChatLivePresenter_v1$VideoFrameConsumer(presenter, consumer);
        return super.onInitialize(this.consumer);
    }

    @Override
    public boolean onStart() {
        return super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.rendererReady = false;
        presenter.renderer.release();
    }
}
