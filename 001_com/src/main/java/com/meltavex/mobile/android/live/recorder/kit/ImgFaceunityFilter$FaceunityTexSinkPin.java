/*
 * Takes GPU texture frames from upstream, runs them through faceunity together with the CPU-side
 * byte frame held by the owning ImgFaceunityFilter, and passes the result on through the filter's
 * source pin. All state lives on the filter: the latest byte frame guarded by frameLock, three
 * item handle slots, and the output texture. onFormatChanged sets things up through init before
 * frames are rendered, and onDisconnect(true) tears them down so that the next format change runs
 * init again.
 */
package com.meltavex.mobile.android.live.recorder.kit;

import android.opengl.GLES20;
import android.text.TextUtils;

import com.faceunity.wrapper.faceunity;
import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.framework.SinkPin;

class ImgFaceunityFilter$FaceunityTexSinkPin extends SinkPin {
    private ImgFaceunityFilter filter;

    private ImgFaceunityFilter$FaceunityTexSinkPin(ImgFaceunityFilter filter) {
        this.filter = filter;
    }

    /**
     * The byte argument is ignored; this overload only forwards to the private constructor.
     */
    ImgFaceunityFilter$FaceunityTexSinkPin(ImgFaceunityFilter imgFaceunityFilter, byte b) {
        this(imgFaceunityFilter);
    }

    private void processFrame(ImgTexFrame imgTexFrame) {
        // With no downstream connection the frame is dropped entirely, and nothing is rendered or
        // forwarded.
        if (filter.mSrcPin.isConnected()) {
            faceunity.fuIsTracking();
            synchronized (filter.frameLock) {
                if (filter.frameBuffer != null) {
                    byte[] input = filter.frameBuffer;
                    if (filter.scaleFilter != null) {
                        if (filter.spareBuffer == null || filter.spareBuffer.length != filter.frameBuffer.length) {
                            filter.spareBuffer = new byte[filter.frameBuffer.length];
                        }
                        // With a scale filter present, the frame is copied into spareBuffer while
                        // frameLock is held, and that copy is what faceunity reads. spareBuffer is
                        // reallocated whenever the frame length changes, and otherwise reused.
                        System.arraycopy(filter.frameBuffer, 0, filter.spareBuffer, 0, filter.frameBuffer.length);
                        input = filter.spareBuffer;
                    }
                    // Slot 0 follows propPath, slot 1 filterName and slot 2 stickerPath. An empty
                    // or null path destroys that slot's item and zeroes its handle, while a
                    // non-empty one asks for the item to be loaded on every frame. Prop loading
                    // goes through the handler as message 1, not inline.
                    faceunity.fuItemSetParam(filter.itemHandles[0], "isAndroid", 1.0d);
                    faceunity.fuItemSetParam(filter.itemHandles[0], "rotationAngle", (double) 0);
                    if (TextUtils.isEmpty(filter.propPath)) {
                        if (filter.itemHandles[0] != 0) {
                            faceunity.fuDestroyItem(filter.itemHandles[0]);
                            filter.itemHandles[0] = 0;
                        }
                    } else {
                        filter.handler.sendEmptyMessage(1);
                    }
                    if (TextUtils.isEmpty(filter.filterName)) {
                        if (filter.itemHandles[1] != 0) {
                            faceunity.fuDestroyItem(filter.itemHandles[1]);
                            filter.itemHandles[1] = 0;
                        }
                    } else {
                        filter.loadFilterItem();
                    }
                    if (TextUtils.isEmpty(filter.stickerPath)) {
                        if (filter.itemHandles[2] != 0) {
                            faceunity.fuDestroyItem(filter.itemHandles[2]);
                            filter.itemHandles[2] = 0;
                        }
                    } else {
                        filter.loadStickerItem();
                    }
                    if (filter.itemHandles[0] != 0 || filter.itemHandles[1] != 0 || filter.itemHandles[2] != 0) {
                        if (filter.mOutTexture == -1) {
                            filter.mOutTexture = filter.mGLRender.getFboManager().getTextureAndLock(imgTexFrame.format.width, imgTexFrame.format.height);
                            filter.lastTexture = filter.mGLRender.getFboManager().getFramebuffer(filter.mOutTexture);
                        }
                        // save the current viewport (GL_VIEWPORT) to restore it after rendering
                        GLES20.glGetIntegerv(2978, filter.viewport, 0);
                        GLES20.glViewport(0, 0, imgTexFrame.format.width, imgTexFrame.format.height);
                        GLES20.glBindFramebuffer(36160, filter.lastTexture);
                        GLES20.glClear(16384);
                        // frameId rises by one for each frame that faceunity renders, and frames
                        // passed through unchanged do not advance it.
                        int texture = faceunity.fuDualInputToTexture(input, imgTexFrame.textureId, 0, imgTexFrame.format.width, imgTexFrame.format.height, filter.frameId++, filter.itemHandles);
                        filter.mOutTexture = texture;
                        GLES20.glBindFramebuffer(36160, 0);
                        // Binding framebuffer 0 and restoring the saved viewport hands the GL
                        // state back to the rest of the render chain.
                        GLES20.glViewport(filter.viewport[0], filter.viewport[1], filter.viewport[2], filter.viewport[3]);
                        GLES20.glEnable(3042);
                        GLES20.glBlendFunc(770, 771);
                    } else {
                        filter.mOutTexture = imgTexFrame.textureId;
                    }
                } else {
                    filter.mOutTexture = imgTexFrame.textureId;
                }
            }
            ImgTexFrame outFrame = new ImgTexFrame(imgTexFrame.format, filter.mOutTexture, filter.transform, imgTexFrame.pts);
            filter.mSrcPin.onFrameAvailable(outFrame);
        }
    }

    @Override
    public void onDisconnect(boolean z) {
        // When the flag is false nothing is released, and the filter keeps its faceunity state.
        if (z) {
            faceunity.fuOnDeviceLost();
            filter.setPreItem(0);
            filter.mInited = false;
            filter.release();
        }
    }

    @Override
    public void onFormatChanged(Object obj) {
        // Init runs on the first format change, or the first one after a disconnect has cleared
        // mInited. The format is forwarded downstream either way.
        if (!filter.mInited) {
            filter.mOutTexture = -1;
            filter.init();
            filter.mInited = true;
        }
        filter.mSrcPin.onFormatChanged(obj);
    }

    @Override
    public void onFrameAvailable(Object obj) {
        // The cast assumes upstream only sends ImgTexFrame objects; any other type throws
        // ClassCastException.
        processFrame((ImgTexFrame) obj);
    }
}
