/*
 * Positions an animated mask image on a tracked face so that a third resource reference point sits
 * on face point 22/23. Each call finds the last mask filter, sets its visibility, advances and
 * uploads the decoder's resource frame, and then writes a tilt, the normalized anchor and a
 * placement rectangle. The rectangle's size follows the distance between two four-point averages,
 * matched to the distance between the first two reference points.
 */
package com.meltavex.mobile.android.videochat.dysticker.logic;

import android.graphics.PointF;

import com.meltavex.filter.gpuimage.util.DyStickerFrameDecoder;
import com.meltavex.library.ksyfilter.KSYImageAddMaskFilter;

public class FaceNoseALogic extends KSYDyStickerLogic {
    public FaceNoseALogic(DyStickerFrameDecoder streamer) {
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

        // A non-zero back-camera mode hides the mask before the size or point checks run.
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

        // preFacePts is not checked here; it must hold at least 50 values, since index 49 is read.
        if (lastDrawPts == null || decoder.getResNum() <= 0) {
            mask.setOpen(0);
            return;
        }
        mask.setOpen(1);
        // With 4 resources, a forced seek at frame 13 goes to 1; unforced seeks happen only at
        // multiples and go to 0.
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
        float lcA = (preFacePts[41] - preFacePts[29]) / (float)(preFacePts[40] - preFacePts[28]); //角度的正切
        float lcB = (preFacePts[49] - preFacePts[45]) / (float)(preFacePts[48] - preFacePts[44]);
        float lcC = (preFacePts[19] - preFacePts[13]) / (float)(preFacePts[18] - preFacePts[12]);
        float theta = (lcA + lcB + lcC) / 3;
        if (rotation == 270) {
            theta = -theta;
        }

        mask.setTheta(theta);


        // 计算左右眼中点
        float momen28X = (float) (preFacePts[28] + preFacePts[30] + preFacePts[32] + preFacePts[34]) / 4;
        float momen28Y = (float) (preFacePts[29] + preFacePts[31] + preFacePts[33] + preFacePts[35]) / 4;
        float momen36X = (float) (preFacePts[36] + preFacePts[38] + preFacePts[40] + preFacePts[42]) / 4;
        float momen36Y = (float) (preFacePts[37] + preFacePts[39] + preFacePts[41] + preFacePts[43]) / 4;


        // update texturemask centerpts
        texCenter[0] = (float) (preFacePts[22] - getXOffset(rotation)) / getFitWidth(rotation);
        texCenter[1] = 1.0f - (float) (preFacePts[23] - getYOffset(rotation)) / getFitHeight(rotation);
        mirrorCenterX(rotation);
        mask.setNostPts(texCenter);

        // update hat rect
        PointF[] refPts = decoder.getRefPoints();
        // refPts needs at least three entries: [0] and [1] set the scale here, and [2] sets the
        // position below.
        transform[2] = ((float) Math.sqrt((momen28Y - momen36Y) * (momen28Y - momen36Y) / getFitHeight(rotation) / getFitHeight(rotation) +
                (momen28X - momen36X) * (momen28X - momen36X) / getFitWidth(rotation) / getFitWidth(rotation)))
                / (float) Math.sqrt((refPts[0].x - refPts[1].x) * (refPts[0].x - refPts[1].x) + (refPts[0].y - refPts[1].y) * (refPts[0].y - refPts[1].y)) * decoder.getResWidth();
        transform[3] = transform[2] * mask.getImageHeight() / mask.getImageWidth() * getFitWidth(rotation) / getFitHeight(rotation);
        // Aligns refPts[2] with the anchor: texCenter[0] 0.5, width 0.4 and refPts[2].x 100 of 400
        // give 0.5 - 0.1 = 0.4.
        transform[0] = texCenter[0] - transform[2] * refPts[2].x / (float) decoder.getResWidth();
        // Measures refPts[2] from the resource's bottom, because texCenter[1] is flipped.
        transform[1] = texCenter[1] - transform[3] * (decoder.getResHeight() - refPts[2].y) / decoder.getResHeight();
        mask.setHatRect(transform);
    }
}
