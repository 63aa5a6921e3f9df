/*
 * Sticker logic whose tracking step is empty: face points, rotation and camera mode are ignored,
 * and no filter is opened, closed or positioned.
 */
package com.meltavex.mobile.android.videochat.dysticker.logic;

import com.meltavex.filter.gpuimage.util.DyStickerFrameDecoder;

public class BackgroundNLogic extends KSYDyStickerLogic {

    public BackgroundNLogic(DyStickerFrameDecoder streamer) {
        super(streamer);
    }

    @Override
    protected final void updateTracking(int[] realPts, int[] preFaceInfo, int frameIndex, boolean forceSeek, int rotation, int backCameraMode) {

    }
}
