/*
 * Positions an animated mask image on a tracked face each frame. The last mask filter in the
 * inherited filter list is found, shown or hidden, given the decoder's current resource frame, and
 * then given a tilt, a normalized anchor and a placement rectangle. Face data is a flat int array
 * of interleaved x,y pixel pairs. The anchor comes from one face point, while the rectangle is
 * built from two four-point averages in absolute pixels.
 */
package com.meltavex.mobile.android.videochat.dysticker.logic;

import android.graphics.PointF;

import com.meltavex.filter.gpuimage.util.DyStickerFrameDecoder;
import com.meltavex.library.ksyfilter.KSYImageAddMaskFilter;

public class ChinGLogic extends KSYDyStickerLogic {

    public ChinGLogic(DyStickerFrameDecoder streamer) {
        super(streamer);
    }

    @Override
    protected final void updateTracking(int[] lastDrawPts, int[] preFacePts, int frameIndex, boolean forceSeek, int rotation, int backCameraMode) {
        KSYImageAddMaskFilter mask = null;
        // Scanning from the end picks the last mask filter in the list; with none, nothing is
        // changed.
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

        // The output size is cached on first use; while it is still zero, the call returns before
        // setOpen, so the mask keeps its previous visibility.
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
        // Seeks on multiples of the resource count or when forced: with 8 resources, frame 16
        // seeks to 0, and a forced seek at frame 19 seeks to 3.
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
        // Tilt is the mean of three dy/dx slopes, between index pairs 28/29-40/41, 44/45-48/49 and
        // 12/13-18/19; rotation 270 flips its sign.
        float theta = (lcA + lcB + lcC) / 3;

        if (rotation == 270) {
            theta = -theta;
        }
        mask.setTheta(theta);

        // update texturemask centerpts
        texCenter[0] = (preFacePts[4] - getXOffset(rotation)) / getFitWidth(rotation);
        texCenter[1] = 1.0f - (preFacePts[5] - getYOffset(rotation)) / getFitHeight(rotation);
        mirrorCenterX(rotation);
        mask.setNostPts(texCenter);


        // update hat rect
        float momen28X = (float) (preFacePts[28] + preFacePts[30] + preFacePts[32] + preFacePts[34]) / 4;
        float momen28Y = (float) (preFacePts[29] + preFacePts[31] + preFacePts[33] + preFacePts[35]) / 4;
        float momen36X = (float) (preFacePts[36] + preFacePts[38] + preFacePts[40] + preFacePts[42]) / 4;
        float momen36Y = (float) (preFacePts[37] + preFacePts[39] + preFacePts[41] + preFacePts[43]) / 4;


        //此处注意不能用texCenter该center的值，因为texCenter是归一化的，而这里用的是点的绝对数值
        PointF[] refPts = decoder.getRefPoints();
        // The face span, normalized per axis, is divided by the reference points' pixel distance
        // and multiplied by the resource width: span 0.1, distance 100, resWidth 400 gives a width
        // of 0.4.
        transform[2] = ((float) Math.sqrt((momen28Y - momen36Y) * (momen28Y - momen36Y) / getFitHeight(rotation) / getFitHeight(rotation) +
                (momen28X - momen36X) * (momen28X - momen36X) / getFitWidth(rotation) / getFitWidth(rotation)))
                / (float) Math.sqrt((refPts[0].x - refPts[1].x) * (refPts[0].x - refPts[1].x) + (refPts[0].y - refPts[1].y) * (refPts[0].y - refPts[1].y)) * decoder.getResWidth();
        transform[3] = transform[2] * mask.getImageHeight() / mask.getImageWidth() * getFitWidth(rotation) / getFitHeight(rotation);
        // Places the reference midpoint, measured from the resource's bottom, on the averages'
        // flipped midpoint; it reads transform[3], so [2] and [3] must be set first.
        transform[1] = 1.0f - (((momen28Y + momen36Y) / 2 - getYOffset(rotation)) / getFitHeight(rotation)) -
                transform[3] * (decoder.getResHeight() - (refPts[0].y + refPts[1].y) / 2) / decoder.getResHeight();
        transform[0] = ((momen28X + momen36X) / 2 - getXOffset(rotation)) / getFitWidth(rotation) -
                transform[2] * (refPts[0].x + refPts[1].x) / 2 / decoder.getResWidth();
        mask.setHatRect(transform);
    }
}
