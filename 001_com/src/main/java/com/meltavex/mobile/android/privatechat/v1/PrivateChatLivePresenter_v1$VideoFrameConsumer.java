/*
 * Sits between a camera source and the engine's consumer so every frame reaches the renderer
 * first. Byte-array frames go to renderBytes and are then forwarded with their original format.
 * Texture frames are rendered into a new byte array and forwarded as NV21, once the renderer has
 * been prepared.
 */
package com.meltavex.mobile.android.privatechat.v1;

import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.MediaIO;

import java.nio.ByteBuffer;

class PrivateChatLivePresenter_v1$VideoFrameConsumer implements IVideoFrameConsumer {

    private PrivateChatLivePresenter_v1 presenter;
    private IVideoFrameConsumer delegate;

    PrivateChatLivePresenter_v1$VideoFrameConsumer(PrivateChatLivePresenter_v1 presenter, IVideoFrameConsumer delegate) {
        this.presenter = presenter;
        this.delegate = delegate;
    }

    @Override
    public void consumeByteArrayFrame(byte[] data, int format, int width, int height, int rotation, long ts) {
        presenter.renderer.renderBytes(data, width, height, 1);
        delegate.consumeByteArrayFrame(data, format, width, height, rotation, ts);
    }

    @Override
    public void consumeByteBufferFrame(ByteBuffer buffer, int format, int width, int height, int rotation, long ts) {
    }

    @Override
    public void consumeTextureFrame(int texId, int format, int width, int height, int rotation, long ts, float[] matrix) {
        if (presenter.rendererReady) {
            // NV21 output buffer: full-size luma plane plus half-size interleaved chroma
            byte[] data = new byte[width * height * 3 / 2];
            presenter.renderer.renderTexture(texId, width, height, 1, data);
            delegate.consumeByteArrayFrame(data, MediaIO.PixelFormat.NV21.intValue(), width, height, rotation, ts);
        } else {
            // the first frame only prepares the renderer
            presenter.renderer.prepare();
            // The frame that triggers preparation is not forwarded to the delegate.
            presenter.rendererReady = true;
        }
    }
}
