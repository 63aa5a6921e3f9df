/*
 * Plays a sticker's resource animation and its optional background as FLV streams through the
 * FFMpegManager singleton. Each get call decodes into pixel arrays sized in loadConfig. The
 * expected order is loadConfig to size the arrays, prepare to start playback, then the get and
 * seek calls, then release. release stops both streams and drops the arrays.
 */
package com.meltavex.filter.gpuimage.util;

import com.meltavex.filter.gpuimage.DynamicStickersType;
import com.meltavex.videoaudio.sdk.FFMpegManager;

import java.nio.IntBuffer;

public class FlvDyStickerDecoder extends DyStickerFrameDecoder {

    @Override
    public final void prepare() {
        FFMpegManager.getInstance().startFlvPlayRes(resName, resWidth, resHeight);

        if(hasBackground()) {
            FFMpegManager.getInstance().startFlvPlayBk(bkName, bkWidth, bkHeight);
        }
    }

    @Override
    public final void release() {
        FFMpegManager.getInstance().stopFlvPlayRes();
        FFMpegManager.getInstance().stopFlvPlayBk();

        resPixels = null;
        bkPixels = null;
    }

    /**
     * Returns null when loadConfig allocated no array or the decoder returns nonzero. Otherwise it
     * wraps resPixels without copying, so the next call overwrites what an earlier buffer shows.
     */
    @Override
    public final IntBuffer getResBuffer() {
        if (resPixels == null) return null;

        if (FFMpegManager.getInstance().decodeFlvPlayRes(resPixels) != 0) {
            return null;
        } else {
            return IntBuffer.wrap(resPixels);
        }
    }

    @Override
    public final IntBuffer getBkBuffer() {
        if (bkPixels == null) return null;

        if (FFMpegManager.getInstance().decodeFlvPlayBk(bkPixels) != 0) {
            return null;
        } else {
            return IntBuffer.wrap(bkPixels);
        }
    }

    @Override
    public final void loadConfig(DyStickerConfig config) {
        super.loadConfig(config);

        // BACK_GROUND_N stickers get no resource array, so getResBuffer returns null for them. For
        // example, 200 by 300 gives 60000 ints.
        if(stickerType != DynamicStickersType.BACK_GROUND_N) {
            resPixels = new int[resWidth * resHeight];
        }

        if(config.ifHasBackground) {
            bkPixels = new int[bkWidth * bkHeight];
        }
    }

    @Override
    public final void seekResFrame(int frame) {
        FFMpegManager.getInstance().resetFlvPlayRes(frame);
    }

    @Override
    public final void seekBkFrame(int frame) {
        FFMpegManager.getInstance().resetFlvPlayBk(frame);
    }
}
