/*
 * Positions an animated mask image at the midpoint of tracked face points 12/13 and 18/19, sized
 * by their distance. Each call finds the last mask filter, sets its visibility, and advances and
 * uploads the decoder's resource frame. It then writes a tilt, the normalized anchor and a
 * placement rectangle. The rectangle is offset from the anchor, so the two stay together.
 */
package com.meltavex.mobile.android.videochat.dysticker.logic;

import android.graphics.PointF;

import com.meltavex.filter.gpuimage.util.DyStickerFrameDecoder;
import com.meltavex.library.ksyfilter.KSYImageAddMaskFilter;

public class HairHLogic extends KSYDyStickerLogic {

    public HairHLogic(DyStickerFrameDecoder streamer) {
        super(streamer);
    }

    @Override
    protected final void updateTracking(int[] lastDrawPts, int[] preFacePts, int frameIndex, boolean forceSeek, int rotation, int backCameraMode) {
        KSYImageAddMaskFilter mask = null;
        // The last mask filter in the list is used; with none, no state changes.
        for (int i = filters.size() - 1; i >= 0; i--) {
            if (filters.get(i) instanceof KSYImageAddMaskFilter) {
                mask = (KSYImageAddMaskFilter) filters.get(i);
                break;
            }
        }

        if (mask == null) {
            return;
        }
        if (backCameraMode != 0) {
            mask.setOpen(0);
            return;
        }

        // The cached output size is filled once; a zero size returns before setOpen, so the mask
        // keeps its old visibility.
        if (texFrameWidth == 0 || texFrameHeight == 0) {
            texFrameWidth = mask.getOutputWidth();
            texFrameHeight = mask.getOutputHeight();
        }
        if (texFrameWidth == 0 || texFrameHeight == 0) {
            return;
        }

        if (lastDrawPts == null || decoder.getResNum() <= 0) {
            mask.setOpen(0);
            return;
        }
        mask.setOpen(1);
        // With 6 resources, frame 12 seeks to 0, and a forced seek at frame 14 seeks to 2.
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
        // The third slope uses the same two points as the anchor and the width below.
        float theta = (lcA + lcB + lcC) / 3;

        if (rotation == 270) {
            theta = -theta;
        }
        mask.setTheta(theta);


        // update texturemask centerpts
        texCenter[0] = (float) ((preFacePts[18] + preFacePts[12]) / 2 - getXOffset(rotation)) / getFitWidth(rotation);
        texCenter[1] = 1.0f - (float) ((preFacePts[19] + preFacePts[13]) / 2 - getYOffset(rotation)) / getFitHeight(rotation);
        mirrorCenterX(rotation);
        mask.setNostPts(texCenter);

        // update hat rect
        PointF[] refPts = decoder.getRefPoints();
        // The (float) cast on the first factor makes each square a float product; dividing by the
        // reference distance and multiplying by resWidth turns the span into a width: 0.1 / 100 *
        // 400 = 0.4.
        transform[2] = ((float) Math.sqrt((float)(preFacePts[19] - preFacePts[13]) * (preFacePts[19] - preFacePts[13]) / getFitHeight(rotation) / getFitHeight(rotation) +
        (float)(preFacePts[18] - preFacePts[12]) * (preFacePts[18] - preFacePts[12]) / getFitWidth(rotation) / getFitWidth(rotation)))
                / (float) Math.sqrt((refPts[0].x - refPts[1].x) * (refPts[0].x - refPts[1].x) + (refPts[0].y - refPts[1].y) * (refPts[0].y - refPts[1].y)) * decoder.getResWidth();
        // Height keeps pixel proportions: 0.4 * 200/400 * 720/1280 = 0.1125; it must be computed
        // after transform[2].
        transform[3] = transform[2] * mask.getImageHeight() / mask.getImageWidth() * getFitWidth(rotation) / getFitHeight(rotation);
        // The reference midpoint is placed on texCenter, after any change mirrorCenterX made.
        transform[0] = texCenter[0] - transform[2] * (refPts[0].x + refPts[1].x) / 2 / decoder.getResWidth();
        // Subtracting the reference y from resHeight measures it from the bottom, which matches
        // the flipped texCenter[1].
        transform[1] = texCenter[1] - transform[3] * (decoder.getResHeight() - (refPts[0].y + refPts[1].y) / 2) / decoder.getResHeight();
        mask.setHatRect(transform);
    }
}
