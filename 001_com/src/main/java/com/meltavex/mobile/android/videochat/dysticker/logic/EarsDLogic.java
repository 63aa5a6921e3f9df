/*
 * Positions an animated mask image between two tracked face points each frame. After it finds the
 * last mask filter, decides visibility and advances the decoder's resource frame, it derives a
 * tilt from three slopes. It also derives an anchor at the midpoint of the points at indices 0/1
 * and 8/9, and a rectangle whose width scales with their distance. The rectangle is placed
 * relative to the anchor, so both move together.
 */
package com.meltavex.mobile.android.videochat.dysticker.logic;

import android.graphics.PointF;

import com.meltavex.filter.gpuimage.util.DyStickerFrameDecoder;
import com.meltavex.library.ksyfilter.KSYImageAddMaskFilter;

public class EarsDLogic extends KSYDyStickerLogic {

    public EarsDLogic(DyStickerFrameDecoder streamer) {
        super(streamer);
    }

    @Override
    protected final void updateTracking(int[] lastDrawPts, int[] preFacePts, int frameIndex, boolean forceSeek, int rotation, int backCameraMode) {
        KSYImageAddMaskFilter mask = null;
        for (int i = filters.size() - 1; i >= 0; i--) {
            if (filters.get(i) instanceof KSYImageAddMaskFilter) {
                mask = (KSYImageAddMaskFilter) filters.get(i);
                break;
            }
        }

        if (mask == null) {
            return;
        }
        // A non-zero back-camera mode hides the mask before any size or point checks.
        if (backCameraMode != 0) {
            mask.setOpen(0);
            return;
        }

        if (texFrameWidth == 0 || texFrameHeight == 0) {
            texFrameWidth = mask.getOutputWidth();
            texFrameHeight = mask.getOutputHeight();
        }
        if (texFrameWidth == 0 || texFrameHeight == 0) {
            return;
        }

        // Only lastDrawPts is null-checked; preFacePts must hold at least 50 values because index
        // 49 is read below.
        if (lastDrawPts == null || decoder.getResNum() <= 0) {
            mask.setOpen(0);
            return;
        }
        mask.setOpen(1);
        // Without force, a seek only occurs when frameIndex is a multiple of getResNum, so it
        // always rewinds to index 0; forced seeks use the remainder.
        boolean needSeek = (frameIndex % decoder.getResNum() == 0) || forceSeek;
        if (needSeek) {
            int index = frameIndex % decoder.getResNum();//index should loop in images num
            decoder.seekResFrame(index);
        }
        long ts = System.currentTimeMillis();
        uploadPreviewFrame(mask);
        ts = System.currentTimeMillis() - ts;
        new StringBuilder(" updateFrame cost = ").append(ts);

        // update theta
        float lcA = (preFacePts[41] - preFacePts[29]) / (float) (preFacePts[40] - preFacePts[28]); //角度的正切
        float lcB = (preFacePts[49] - preFacePts[45]) / (float) (preFacePts[48] - preFacePts[44]);
        float lcC = (preFacePts[19] - preFacePts[13]) / (float) (preFacePts[18] - preFacePts[12]);
        float theta = (lcA + lcB + lcC) / 3;

        if (rotation == 270) {
            theta = -theta;
        }
        mask.setTheta(theta);

        // update texturemask centerpts
        texCenter[0] = (float)((preFacePts[8] + preFacePts[0])/2 - getXOffset(rotation)) / getFitWidth(rotation);
        texCenter[1] = 1.0f - (float)((preFacePts[9] + preFacePts[1])/2 - getYOffset(rotation)) / getFitHeight(rotation);
        mirrorCenterX(rotation);
        mask.setNostPts(texCenter);

        // update hat rect
        final PointF[] refPts = decoder.getRefPoints();
        // The (float) cast binds to the first factor, so each square is computed in float; the
        // width is the normalized span divided by the reference distance, times resWidth.
        transform[2] = ((float) Math.sqrt((float)(preFacePts[9] - preFacePts[1]) * (preFacePts[9] - preFacePts[1]) / getFitHeight(rotation) / getFitHeight(rotation) +
                (float)(preFacePts[8] - preFacePts[0]) * (preFacePts[8] - preFacePts[0]) / getFitWidth(rotation) / getFitWidth(rotation)))
                / (float) Math.sqrt((refPts[0].x - refPts[1].x) * (refPts[0].x - refPts[1].x) + (refPts[0].y - refPts[1].y) * (refPts[0].y - refPts[1].y)) * decoder.getResWidth();
        // Height is the width scaled by the image's height/width and the fitted area's
        // width/height, which keeps pixel proportions: 0.4 * 200/400 * 720/1280 = 0.1125.
        transform[3] = transform[2] * mask.getImageHeight() / mask.getImageWidth() * getFitWidth(rotation) / getFitHeight(rotation);
        // Reads texCenter after mirrorCenterX, so the rect follows any adjustment that call
        // made.
        transform[0] = texCenter[0] - transform[2] * (refPts[0].x + refPts[1].x) / 2 / decoder.getResWidth();
        transform[1] = texCenter[1] - transform[3] * (decoder.getResHeight() - (refPts[0].y + refPts[1].y) / 2) / decoder.getResHeight();
        mask.setHatRect(transform);
    }
}
