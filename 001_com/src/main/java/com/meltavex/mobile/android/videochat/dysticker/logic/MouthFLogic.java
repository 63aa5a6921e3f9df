/*
 * Places a mouth sticker: finds the last mask filter, turns it on only for a frontal face, and
 * sets the sticker frame, tilt, centre and rect from tracked face points.
 */
package com.meltavex.mobile.android.videochat.dysticker.logic;

import android.graphics.PointF;

import com.meltavex.filter.gpuimage.util.DyStickerFrameDecoder;
import com.meltavex.library.ksyfilter.KSYImageAddMaskFilter;

public class MouthFLogic extends KSYDyStickerLogic {
    public MouthFLogic(DyStickerFrameDecoder decoder) {
        super(decoder);
    }

    @Override
    protected final void updateTracking(int[] faceRect, int[] factPts, int resFrameIdx, boolean resetVideo, int rotation, int screenDirection) {
        // 寻找合适的贴纸
        KSYImageAddMaskFilter filter = null;
        // Searching from the end picks the last mask filter if several are present.
        for (int i = filters.size() - 1; i >= 0; --i) { // 找到最后一个MaskFilter（有可能前面有多个MaskFilter）
            if (filters.get(i) instanceof KSYImageAddMaskFilter) {
                filter = (KSYImageAddMaskFilter) filters.get(i);
                break;
            }
        }
        if (filter == null) {
            return;
        }

        // Any screen direction other than 0 hides the sticker for this frame.
        if (screenDirection != 0) { // 非正面
            filter.setOpen(0);
            return;
        }

        if (texFrameWidth == 0 || texFrameHeight == 0) {
            texFrameWidth = filter.getOutputWidth();
            texFrameHeight = filter.getOutputHeight();
        }

        if (texFrameWidth == 0 || texFrameHeight == 0) { // 获取的宽高可能仍为0，所以再判断一次
            return;
        }

        // With no face or no sticker frames, the sticker is hidden rather than left at its last
        // position.
        if (faceRect == null || decoder.getResNum() <= 0) {
            filter.setOpen(0);
            return;
        }

        filter.setOpen(1);

        // E.g. with 24 frames, index 48 seeks to frame 0.
        if (resFrameIdx % decoder.getResNum() == 0 || resetVideo) {
            decoder.seekResFrame(resFrameIdx % decoder.getResNum());
        }
        long s = System.currentTimeMillis();
        uploadPreviewFrame(filter);
        long e = System.currentTimeMillis();
        new StringBuilder(" updateFrame cost = ").append(e - s);

        // Tilt is the mean of three slopes, each dy/dx between two face points, with the even
        // index as x and the next index as y; a zero dx yields an infinite or NaN float.
        float theta1 = (float)(factPts[41] - factPts[29]) / (factPts[40] - factPts[28]);
        float theta2 = (float)(factPts[49] - factPts[45]) / (factPts[48] - factPts[44]);
        float theta3 = (float)(factPts[19] - factPts[13]) / (factPts[18] - factPts[12]);
        // The negation follows the horizontal mirror applied by mirrorCenterX at this rotation.
        if (rotation == 270) {
            theta1 *= -1;
            theta2 *= -1;
            theta3 *= -1;
        }
        float theta = (theta1 + theta2 + theta3) / 3;
        filter.setTheta(theta);

        // 寻找合适的贴图中心点
        texCenter[0] = (float) ((factPts[48] + factPts[44]) / 2 - getXOffset(rotation)) / getFitWidth(rotation);
        texCenter[1] = 1 - (float) ((factPts[49] + factPts[45]) / 2 - getYOffset(rotation)) / getFitHeight(rotation);
        mirrorCenterX(rotation);
        filter.setNostPts(texCenter);

        PointF[] refPoints = decoder.getRefPoints();
        // Length between the two mouth points measured in fitted-area fractions, while n1 is the
        // same pair's length in sticker pixels.
        float m1 = (float) Math.sqrt((float) (factPts[49] - factPts[45]) * (factPts[49] - factPts[45]) / getFitHeight(rotation) / getFitHeight(rotation)
                + (float) (factPts[48] - factPts[44]) * (factPts[48] - factPts[44]) / getFitWidth(rotation) / getFitWidth(rotation));
        float n1 = (float) Math.sqrt((refPoints[0].x - refPoints[1].x) * (refPoints[0].x - refPoints[1].x)
                + (refPoints[0].y - refPoints[1].y) * (refPoints[0].y - refPoints[1].y));
        // The sticker width as a fraction of the fitted width that makes its reference points span
        // the mouth; e.g. m1 0.2, n1 100, width 400 give 0.8.
        float ratio = m1 / n1 * decoder.getResWidth();
        transform[2] = ratio;
        // Keeps the image's aspect ratio on screen; e.g. 0.8 with a square image and fit 720x1280
        // gives 0.8*720/1280 = 0.45.
        transform[3] = transform[2] * filter.getImageHeight() / filter.getImageWidth() * getFitWidth(rotation) / getFitHeight(rotation);

        // Shifts the origin so the midpoint of the reference points lands on texCenter; e.g. 0.556
        // - 0.8*200/400 = 0.156. For y the midpoint is flipped against resHeight.
        transform[0] = texCenter[0] - transform[2] * ((refPoints[0].x + refPoints[1].x) / 2) / decoder.getResWidth();
        transform[1] = texCenter[1] - transform[3] * (decoder.getResHeight() - (refPoints[0].y + refPoints[1].y) / 2) / decoder.getResHeight();
        filter.setHatRect(transform);
    }

}
