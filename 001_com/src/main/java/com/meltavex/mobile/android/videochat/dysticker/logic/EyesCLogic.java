/*
 * Positions an animated mask image at the midpoint of two four-point averages of tracked face
 * points. Each call finds the last mask filter, sets its visibility, and advances and uploads the
 * decoder's resource frame. It then writes a tilt, the normalized midpoint, and a placement
 * rectangle scaled to the distance between the averages. The inherited texCenter and transform
 * arrays are overwritten in place on every call.
 */
package com.meltavex.mobile.android.videochat.dysticker.logic;

import android.graphics.PointF;

import com.meltavex.filter.gpuimage.util.DyStickerFrameDecoder;
import com.meltavex.library.ksyfilter.KSYImageAddMaskFilter;

public class EyesCLogic extends KSYDyStickerLogic {

    public EyesCLogic(DyStickerFrameDecoder streamer) {
        super(streamer);
    }

    @Override
    protected final void updateTracking(int[] lastDrawPts, int[] preFacePts, int frameIndex, boolean forceSeek, int rotation, int backCameraMode) {
        KSYImageAddMaskFilter mask = null;
        // Scanning backwards returns the last mask filter in the list; when none exists, the call
        // does nothing.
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

        // The output size is looked up once and cached; a zero size makes the call return before
        // setOpen, so the mask keeps its earlier visibility.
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
        // With 5 resources, frame 10 seeks to 0, and a forced seek at frame 12 seeks to 2.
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
        // Tilt is the plain mean of three dy/dx slopes, between index pairs 28/29-40/41,
        // 44/45-48/49 and 12/13-18/19.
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
        texCenter[0] = ((momen28X + momen36X) / 2 - getXOffset(rotation)) / getFitWidth(rotation);
        texCenter[1] = 1.0f - ((momen28Y + momen36Y) / 2 - getYOffset(rotation)) / getFitHeight(rotation);
        mirrorCenterX(rotation);
        mask.setNostPts(texCenter);


        // update hat rect
        PointF[] refPts = decoder.getRefPoints();
        // Width is the normalized distance between the averages divided by the reference points'
        // pixel distance, times resWidth: 0.1 / 100 * 400 = 0.4.
        transform[2] = ((float) Math.sqrt((momen28Y - momen36Y) * (momen28Y - momen36Y) / getFitHeight(rotation) / getFitHeight(rotation) +
                (momen28X - momen36X) * (momen28X - momen36X) / getFitWidth(rotation) / getFitWidth(rotation)))
                / (float) Math.sqrt((refPts[0].x - refPts[1].x) * (refPts[0].x - refPts[1].x) + (refPts[0].y - refPts[1].y) * (refPts[0].y - refPts[1].y)) * decoder.getResWidth();
        transform[3] = transform[2] * mask.getImageHeight() / mask.getImageWidth() * getFitWidth(rotation) / getFitHeight(rotation);
        // Shifts left so that the reference midpoint's fraction of resWidth lands on texCenter[0]:
        // 0.5 - 0.4 * 100/400 = 0.4.
        transform[0] = texCenter[0] - transform[2] * (refPts[0].x + refPts[1].x) / 2 / decoder.getResWidth();
        // Subtracting the reference y from resHeight measures it from the resource's bottom, which
        // matches the flipped texCenter[1].
        transform[1] = texCenter[1] - transform[3] * (decoder.getResHeight() - (refPts[0].y + refPts[1].y) / 2) / decoder.getResHeight();
        mask.setHatRect(transform);
    }
}
