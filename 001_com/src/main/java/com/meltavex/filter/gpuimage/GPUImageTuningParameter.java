/*
 * Places animated face stickers on a chain of GPU blend filters once per frame. Given a face box
 * and an array of point coordinates, it decodes the next sticker frame through a Decoder, then
 * computes a rectangle, a theta and an anchor point in preview fractions and hands them to the
 * matching filter found in the list. Preview size, rotation, mirroring, sticker type, sticker
 * resources and filter type arrive through setters and are held in fields that every process call
 * reads. process does nothing until markInitialized has run and stickers are enabled. After the
 * per-type update, the same call sizes an optional background overlay and a bottom overlay against
 * the preview edges. The shared instance decodes through the FFMpegManager play-side calls, while
 * createInstance builds separate instances that use the save-side calls.
 */
package com.meltavex.filter.gpuimage;
import com.meltavex.mobile.android.photo.FilterType;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.meltavex.filter.gpuimage.util.DyStickers;
import com.meltavex.filter.gpuimage.util.FaceRgUtil;
import com.meltavex.videoaudio.sdk.FFMpegManager;

import java.nio.IntBuffer;
import java.util.List;

public class GPUImageTuningParameter {

    /**
     * Returns the instance held by Holder, which decodes through the FFMpegManager play-side
     * methods. Its configuration and rectangle fields are shared by every caller of this method.
     */
    public static GPUImageTuningParameter getInstance() {
        return Holder.instance;
    }

    /**
     * Each call builds a new, independent instance whose decoder uses the FFMpegManager save-side
     * methods. Its settings and rectangles are not shared with the getInstance object.
     */
    public static GPUImageTuningParameter createInstance() {
        return new GPUImageTuningParameter(true);
    }

    /**
     * NO_STICKER matches none of the branches in updateStickerFilters, so only the background and
     * bottom overlays are updated until setStickersType picks a type.
     */
    private DynamicStickersType stickersType = DynamicStickersType.NO_STICKER;

    /**
     * Read in the MERRY branch for phoneDirection, where a null helper is skipped. recognizeFace
     * dereferences it without any check.
     */
    private FaceRgUtil faceRgUtil;

    /**
     * 0 lets the mask stickers show; any other value closes the mask filter on that frame. The
     * MERRY hat branch does not read it.
     */
    private int stickerMode = 0;

    /**
     * When true, the MERRY branch shifts its copies of the background and bottom rectangles by
     * 0.125 horizontally. The two overlays move in opposite directions, and mirrorInput swaps the
     * signs.
     */
    private boolean mirrorBlend = false;

    /**
     * When false, most rectangles are flipped from 1 - x - width before they reach a filter, and
     * anchor x values drop their 1 - term.
     */
    private boolean mirrorInput;

    private Context mContext;

    /**
     * The MERRY hat placement as horizontal offset, vertical offset, width and height, each a
     * fraction of the preview. It is rewritten in place on each frame and exposed by getHatRect.
     */
    private float[] hatRect = new float[]{0, 0, 0, 0};

    /**
     * Working rectangle shared by every mask-type branch, in the same four-float layout. Branches
     * overwrite it in place, so any entry a path does not set keeps its value from an earlier
     * frame.
     */
    private float[] maskRect = new float[]{0, 0, 0, 0};

    /**
     * Background overlay rectangle, recomputed near the end of updateStickerFilters. The MERRY
     * branch clones it at the start of the next call, so the clone holds the previous frame's
     * value.
     */
    private float[] hatBkRect = new float[]{0, 0, 0, 0};

    /**
     * Bottom overlay rectangle, recomputed at the end of each updateStickerFilters call that gets
     * that far. Like hatBkRect, the MERRY branch clones it one frame later.
     */
    private float[] bottomRect = new float[]{0, 0, 0, 0};

    /**
     * Source of the decode buffers, frame counts, resource sizes and reference points. process and
     * updateStickerFilters dereference it whenever a face box is present or the background overlay
     * is on, so it must be set first.
     */
    private  DyStickers stickers;

    /**
     * process switches on this value, and a switch on a null enum throws, so setFilterType must
     * run before the first process call.
     */
    private FilterType filterType;

    /**
     * First gate in process; markInitialized sets it to true.
     */
    private boolean initialized = false;

    /**
     * Divisor for horizontal pixel coordinates. A zero value makes every normalized result
     * infinite or NaN instead of throwing, because the arithmetic is float.
     */
    private float previewWidth;

    private float previewHeight;

    /**
     * Turns on the background decode and placement near the end of updateStickerFilters.
     */
    private boolean hatBkEnabled = false;

    /**
     * Only 0 and 90 are tested. Other values leave most rectangles and thetas as they were last
     * set.
     */
    private int rotation;

    /**
     * Playing back a recorded video: the face data comes with the video, so the live camera's
     * phone direction does not apply.
     */
    private boolean videoMode = false;

    /**
     * Defaults to true, so process works without any call to setStickerEnabled.
     */
    private boolean stickerEnabled = true;

    /**
     * The static field is initialized the first time Holder is touched, which happens in
     * getInstance. The JVM's class-initialization lock makes that happen once.
     */
    static class Holder {
        static GPUImageTuningParameter instance = new GPUImageTuningParameter(false);

        private Holder() {
        }
    }

    /**
     * The flag only chooses which FFMpegManager method family the Decoder calls: true selects the
     * save-side methods and false the play-side ones. The manager is fetched once here and kept in
     * a field of the anonymous class.
     */
    private GPUImageTuningParameter(boolean constructor) {
        final FFMpegManager manager = FFMpegManager.getInstance();
        decoder = constructor ? new Decoder() {
            private FFMpegManager ffmpegManager = manager;
            @Override
            public int resetDecodeBk(int i) {
                return ffmpegManager.resetFlvSaveBk(i);
            }

            @Override
            public int resetDecodeRes(int i) {
                return ffmpegManager.resetFlvSaveRes(i);
            }

            @Override
            public int decodeBk(int[] resPixels) {
                return ffmpegManager.decodeFlvSaveBk(resPixels);
            }

            @Override
            public int decodeRes(int[] resPixels) {
                return ffmpegManager.decodeFlvSaveRes(resPixels);
            }
        } : new Decoder() {
            private FFMpegManager ffmpegManager = manager;
            @Override
            public int resetDecodeBk(int i) {
                return ffmpegManager.resetFlvPlayBk(i);
            }

            @Override
            public int resetDecodeRes(int i) {
                return ffmpegManager.resetFlvPlayRes(i);
            }

            @Override
            public int decodeBk(int[] resPixels) {
                return ffmpegManager.decodeFlvPlayBk(resPixels);
            }

            @Override
            public int decodeRes(int[] resPixels) {
                return ffmpegManager.decodeFlvPlayRes(resPixels);
            }
        };
    }

    private final String TAG = GPUImageTuningParameter.class.getSimpleName();

    /**
     * Runs detection on the bitmap and then reads the rectangles from the same helper, so the two
     * calls must stay in this order. It throws if faceRgUtil was never set.
     */
    private int[] recognizeFace(Bitmap bitmap) {
        faceRgUtil.detectFaces(bitmap);
        return faceRgUtil.getFaceRects();
    }

    /**
     * Picks one branch by stickersType, finds the target filter by scanning the list from the end,
     * decodes a sticker frame, and sets the filter's pixels, theta, rectangle and anchor; then it
     * updates the background and bottom overlays. facePoint entries 0 and 2 are scaled by
     * previewHeight, and entries 1 and 3 by previewWidth. In the rotation-90 paths, even noseArea
     * entries are scaled by previewHeight and odd ones by previewWidth. A return inside a branch
     * also skips the overlay updates for that frame.
     */
    private void updateStickerFilters(List<GPUImageFilterNewBlend> filters, int[] facePoint, int[] noseArea, int frameCount, boolean resetVideo)
    {
        if(stickersType == DynamicStickersType.MERRY)
        {
            // m is the index of the last GPUImageAddHatFilter. The face hat is taken four places
            // before it and a second filter two places before it, so the list must hold
            // GPUImageAddHatFilter instances at m-4, m-2 and m, or the get calls and casts throw.
            GPUImageAddHatFilter hatFilter = null;
            int m = -1;
            for (int i = filters.size()-1; i >= 0; i--) {

                if (filters.get(i) instanceof GPUImageAddHatFilter) {
                    hatFilter = (GPUImageAddHatFilter)(filters.get(i-4));
                    m = i;
                    break;
                }
            }
            if(hatFilter != null)
            {
                // The hat shows only when there is a face box and at least one resource frame.
                // This branch decodes no pixels; only the rectangle changes.
                if(facePoint != null && stickers.getResNum() > 0)
                {
                    hatFilter.setIsOpen(1);

                    // hatRect[3] is the face box height as a fraction, and hatRect[2] is the width
                    // that keeps the filter's aspect ratio in preview pixels. In hatRect[0] the
                    // two facePoint[3] terms cancel, leaving 1 - facePoint[1]/previewWidth.
                    // Example with a 720x1280 preview and facePoint {400, 300, 300, 250}:
                    // hatRect[3] = 300/1280 ≈ 0.234, hatRect[0] = 1 - 300/720 ≈ 0.583, and
                    // hatRect[1] = 1 - 700/1280 ≈ 0.453.
                    hatRect[3] = facePoint[2] / previewHeight;
                    hatRect[2] = hatRect[3] * hatFilter.getWidthRatio() / hatFilter.getHeightRatio() * previewHeight / previewWidth;
                    hatRect[0] = 1f - facePoint[1] / previewWidth - facePoint[3] / previewWidth + facePoint[3] / previewWidth;
                    hatRect[1] = 1f - facePoint[0] / previewHeight - facePoint[2] / previewHeight;
                    // Unmirrored input flips the box to x = 1 - hatRect[0] -
                    // facePoint[3]/previewWidth, using the face box width rather than hatRect[2].
                    // In the example above that is 1 - 0.583 - 0.347 ≈ 0.069. The mirrored path
                    // passes the hatRect array itself.
                    if(!mirrorInput)
                    {
                        hatFilter.setHatRect(new float[]{1f - hatRect[0] - facePoint[3] / previewWidth, hatRect[1], hatRect[2], hatRect[3]});
                    }
                    else
                    {
                        hatFilter.setHatRect(hatRect);
                    }
                }
                else
                {
                    hatFilter.setIsOpen(0);
                }
                // This check runs after the show/hide choice above, so a non-zero phoneDirection
                // hides the hat even when a face was found.
                if(!videoMode && faceRgUtil != null && faceRgUtil.phoneDirection != 0)
                {
                    hatFilter.setIsOpen(0);
                }
                // hat1 and hat2 receive copies of the background and bottom rectangles, so the
                // shifts below never change the fields that the end of this method recomputes.
                GPUImageAddHatFilter hat1 = (GPUImageAddHatFilter)(filters.get(m-2));
                GPUImageAddHatFilter hat2 = (GPUImageAddHatFilter)(filters.get(m));
                float[] rect1 = hatBkRect.clone();
                float[] rect2 = bottomRect.clone();
                // Example: with bottomRect[0] = 0 and mirrorBlend set, hat2 gets x = 0.125 for
                // mirrored input and -0.125 otherwise. hat1 moves the same amount in the opposite
                // direction.
                if(mirrorInput)
                {
                    if (mirrorBlend) {
                        rect1[0] = hatBkRect[0] - 0.125f;
                        rect2[0] = bottomRect[0] + 0.125f;
                    }
                }
                else if (mirrorBlend) {
                    rect1[0] = hatBkRect[0] + 0.125f;
                    rect2[0] = bottomRect[0] - 0.125f;
                }
                hat1.setHatRect(rect1);
                hat2.setHatRect(rect2);

            }
        }
        else if (stickersType == DynamicStickersType.RED_ENVELOPE) {

            // Uses the last GPUImageAddMaskFilter in the list. Without one, this branch does
            // nothing and control falls through to the overlays.
            GPUImageAddMaskFilter addMask = null;

            for (int i = filters.size()-1; i >= 0; i--) {

                if (filters.get(i) instanceof GPUImageAddMaskFilter) {
                    addMask = (GPUImageAddMaskFilter)(filters.get(i));
                    break;
                }
            }
            if(addMask != null)
            {
                if (stickerMode == 0) {
                    // Without a face box or resource frames, the mask is closed but the method
                    // carries on to the overlays.
                    if(facePoint != null && stickers.getResNum() > 0)
                    {
                        long startTime = System.currentTimeMillis();
                        // Seeks the resource decoder when the frame count is a multiple of
                        // getResNum or when the caller asks for a reset; otherwise decodeRes is
                        // simply called again. Example with 12 frames: frameCount 24 seeks to 0,
                        // frameCount 30 with resetVideo seeks to 6, and frameCount 31 without it
                        // does not seek.
                        if ((frameCount % stickers.getResNum() == 0) || resetVideo)
                        {
                            decoder.resetDecodeRes(frameCount % stickers.getResNum());
                        }

                        int[] resPix = stickers.getResPixels();
                        // A missing or empty buffer, or a non-zero decode result, ends the whole
                        // method. The mask keeps its previous open state, and neither the
                        // background nor the bottom overlay is updated this frame.
                        if (resPix == null) return;
                        if (resPix.length == 0) return;
                        if (decoder.decodeRes(resPix) != 0) return;

                        long decodedTime = System.currentTimeMillis();
                        addMask.setPixels(IntBuffer.wrap(resPix), stickers.getResWidth(), stickers.getResHeight());
                        // 求得三个角度，然后求平均
                        float angle1 = (float)(noseArea[41] - noseArea[29]) / (float)(noseArea[40] - noseArea[28]);
                        float angle2 = (float)(noseArea[49] - noseArea[45]) / (float)(noseArea[48] - noseArea[44]);
                        float angle3 = (float)(noseArea[19] - noseArea[13]) / (float)(noseArea[18] - noseArea[12]);
                        // Each angle value is a ratio of coordinate differences between two
                        // points, not an arctangent. Float division turns a zero denominator into
                        // infinity or NaN instead of throwing. The sum's sign flips for unmirrored
                        // input before it is averaged.
                        float theta;
                        if(!mirrorInput)
                            theta = -(angle1 + angle2 + angle3);
                        else
                            theta = angle1 + angle2 + angle3;
                        addMask.setTheta(theta / 3f);
                        addMask.setOpen(1);
                        // The mask height is 1.6 times the face box height, and its width keeps
                        // the filter's aspect ratio. The offsets subtract half of each size, so
                        // the rectangle is centred on the point at entries 22/23. Example:
                        // previewHeight 1280 and facePoint[2] = 300 give maskRect[3] = 480/1280 =
                        // 0.375.
                        maskRect[3] = facePoint[2] * 1.6f / previewHeight;
                        maskRect[2] = maskRect[3] * addMask.getWidthRatio() / addMask.getHeightRatio() * previewHeight / previewWidth;
                        maskRect[0] = 1f - noseArea[23] / previewWidth - maskRect[2] / 2f;
                        maskRect[1] = 1f - noseArea[22] / previewHeight - maskRect[3] / 2f ;
                        // The mirrored anchor is set first. The unmirrored path below replaces it
                        // with an anchor without the 1 - term on x, matching the rectangle flip.
                        addMask.setNostPts(new float[]{1f - noseArea[23] / previewWidth,  1f - noseArea[22] / previewHeight});
                        addMask.setTexelWidthOffset(previewWidth);
                        addMask.setTexelHeightOffset(previewHeight);
                        if(!mirrorInput)
                        {
                            // Flips the rectangle to x = 1 - x - width; for example, x 0.2 with
                            // width 0.4 becomes x 0.4.
                            addMask.setHatRect(new float[]{1f - maskRect[0] - maskRect[2], maskRect[1], maskRect[2], maskRect[3]});
                            float[] nostPts = new float[]{noseArea[23] / previewWidth,  1f - noseArea[22] / previewHeight};
                            addMask.setNostPts(nostPts);
                        }
                        else{
                            addMask.setHatRect(maskRect);
                        }
                    }
                    else
                    {
                        addMask.setOpen(0);
                    }
                }
                else
                {
                    addMask.setOpen(0);
                }
            }
        }
        else if(stickersType == DynamicStickersType.TEARS)
        {
            // Follows the same flow as the RED_ENVELOPE branch. Only the size and anchor differ:
            // they come from the points at entries 28/29 and 40/41.
            GPUImageAddMaskFilter addMask = null;

            for (int i = filters.size()-1; i >= 0; i--) {

                if (filters.get(i) instanceof GPUImageAddMaskFilter) {
                    addMask = (GPUImageAddMaskFilter)(filters.get(i));
                    break;
                }
            }
            if(addMask != null)
            {
                if (stickerMode == 0) {
                    if(facePoint != null && stickers.getResNum() > 0)
                    {
                        long startTime = System.currentTimeMillis();
                        if ((frameCount % stickers.getResNum() == 0) || resetVideo)
                        {
                            decoder.resetDecodeRes(frameCount % stickers.getResNum());
                        }

                        int[] resPix = stickers.getResPixels();
                        if (resPix == null) return;
                        if (resPix.length == 0) return;
                        if (decoder.decodeRes(resPix) != 0) return;

                        long decodedTime = System.currentTimeMillis();
                        addMask.setPixels(IntBuffer.wrap(resPix), stickers.getResWidth(), stickers.getResHeight());
                        // 求得三个角度，然后求平均
                        float angle1 = (float)(noseArea[41] - noseArea[29]) / (float)(noseArea[40] - noseArea[28]);
                        float angle2 = (float)(noseArea[49] - noseArea[45]) / (float)(noseArea[48] - noseArea[44]);
                        float angle3 = (float)(noseArea[19] - noseArea[13]) / (float)(noseArea[18] - noseArea[12]);
                        float theta;
                        if(!mirrorInput)
                            theta = -(angle1 + angle2 + angle3);
                        else
                            theta = angle1 + angle2 + angle3;
                        addMask.setTheta(theta / 3f);
                        addMask.setOpen(1);
                        // The height is the normalized distance between points 28/29 and 40/41,
                        // multiplied by 440/75. Example on a 720x1280 preview with odd entries 300
                        // and 420 and even entries 500 and 500: the distance is 120/720 ≈ 0.167,
                        // so maskRect[3] ≈ 0.167 × 5.87 ≈ 0.978.
                        maskRect[3] = (float)Math.sqrt((float)(noseArea[41] - noseArea[29]) * (noseArea[41] - noseArea[29]) / previewWidth / previewWidth + (float)(noseArea[40] - noseArea[28]) * (noseArea[40] - noseArea[28]) / previewHeight / previewHeight) / 75f * 440f;
                        maskRect[2] = maskRect[3] * addMask.getWidthRatio() / addMask.getHeightRatio() * previewHeight / previewWidth;

                        // The anchor is the midpoint of the two points. The horizontal offset
                        // subtracts 310/340 of the width rather than half of it, so the rectangle
                        // is not centred horizontally on that midpoint.
                        maskRect[0] = 1f - (noseArea[41] + noseArea[29]) / 2f / previewWidth - maskRect[2] * 310f / 340f;
                        maskRect[1] = 1f - (noseArea[40] + noseArea[28]) / 2f / previewHeight - maskRect[3] / 2f ;
                        addMask.setNostPts(new float[]{1f - (noseArea[41] + noseArea[29]) / 2f/ previewWidth,  1f - (noseArea[40] + noseArea[28]) / 2f / previewHeight});
                        addMask.setTexelWidthOffset(previewWidth);
                        addMask.setTexelHeightOffset(previewHeight);
                        if(!mirrorInput)
                        {
                            addMask.setHatRect(new float[]{1f - maskRect[0] - maskRect[2], maskRect[1], maskRect[2], maskRect[3]});
                            float[] nostPts = new float[]{(noseArea[41] + noseArea[29]) / 2f / previewWidth,  1f - (noseArea[40] + noseArea[28]) / 2f/ previewHeight};
                            addMask.setNostPts(nostPts);
                        }
                        else{
                            addMask.setHatRect(maskRect);
                        }
                    }
                    else
                    {
                        addMask.setOpen(0);
                    }
                }
                else
                {
                    addMask.setOpen(0);
                }
            }
        }
        else if(stickersType == DynamicStickersType.EYES_C || stickersType == DynamicStickersType.CHEEK_E)
        {
            // Unlike the other mask branches, a decode failure here does not end the method. The
            // loop retries once from frame 0; if that also fails, the mask is closed and the
            // overlays below still run.
            GPUImageAddMaskFilter addMask = null;
            for (int i = filters.size()-1; i >= 0; i--) {

                if (filters.get(i) instanceof GPUImageAddMaskFilter) {
                    addMask = (GPUImageAddMaskFilter)(filters.get(i));
                    break;
                }
            }
            if(addMask != null)
            {
                if (stickerMode != 0)
                {
                    addMask.setOpen(0);
                }
                else if (facePoint != null && stickers.getResNum() > 0)
                {
                    long startTime = System.currentTimeMillis();

                    int[] resPix = stickers.getResPixels();
                    if (resPix != null && resPix.length != 0)
                    {
                        int tryNum = 0;
                        // on a failed decode, restart from the first frame once before giving up
                        while (true)
                        {
                            if ((frameCount % stickers.getResNum() == 0) || resetVideo)
                            {
                                decoder.resetDecodeRes(frameCount % stickers.getResNum());
                            }
                            int ret = decoder.decodeRes(resPix);
                            if (ret != 0)
                            {
                                tryNum++;
                                // Trace: the first failure sets tryNum to 1 and retries. A second
                                // failure makes tryNum 2, clears resPix and leaves the loop.
                                if(tryNum > 1)
                                {
                                    resPix = null;
                                    break;
                                }
                                // Setting the local frameCount to 0 makes the next pass seek to
                                // frame 0. frameCount stays 0 for the rest of the call, so when
                                // hatBkEnabled is set the background decoder below is also seeked
                                // to 0.
                                frameCount = 0;
                                continue;
                            }
                            else break;
                        }

                        if(resPix == null)
                        {
                            addMask.setOpen(0);
                        }
                        else
                        {
                            long decodedTime = System.currentTimeMillis();
                            addMask.setPixels(IntBuffer.wrap(resPix), stickers.getResWidth(), stickers.getResHeight());
                            // 求得三个角度，然后求平均
                            float angle1 = (float)(noseArea[41] - noseArea[29]) / (float)(noseArea[40] - noseArea[28]);
                            float angle2 = (float)(noseArea[49] - noseArea[45]) / (float)(noseArea[48] - noseArea[44]);
                            float angle3 = (float)(noseArea[19] - noseArea[13]) / (float)(noseArea[18] - noseArea[12]);
                            float theta;
                            // Mirrored input with a rotation other than 0 or 90 sets no theta, so
                            // the filter keeps its previous value.
                            if(!mirrorInput)
                            {
                                theta = -(angle1 + angle2 + angle3);
                                addMask.setTheta(theta / 3f);
                            }
                            else if(mirrorInput && rotation == 90)
                            {
                                theta = angle1 + angle2 + angle3;
                                addMask.setTheta(theta / 3f);
                            }
                            else if (mirrorInput && rotation == 0)
                            {
                                theta = -(angle1 + angle2 + angle3);
                                addMask.setTheta(theta / 3f);
                            }

                            // Four-point averages of two groups, entries 28–35 and 36–43. Even
                            // entries feed the y values and odd entries the x values. The distance
                            // between the two averages sets the sticker scale.
                            float yRightFace = (noseArea[28] + noseArea[30] + noseArea[32] + noseArea[34]) / 4f;
                            float xRightFace = (noseArea[29] + noseArea[31] + noseArea[33] + noseArea[35]) / 4f;
                            float yLeftFace = (noseArea[36] + noseArea[38] + noseArea[40] + noseArea[42]) / 4f;
                            float xLeftFace = (noseArea[37] + noseArea[39] + noseArea[41] + noseArea[43]) / 4f;
                            addMask.setOpen(1);

                            // refPoints[0] and refPoints[1] are paired with the two face averages.
                            // Face distance divided by their pixel distance, times resWidth, gives
                            // the sticker size, so coinciding reference points give an infinite
                            // size.
                            PointF[] refPoints = stickers.getRefPoints();

                            if(rotation == 90)
                            {
                                // Rotation 90 example: face averages 200 apart in x with
                                // previewWidth 720 give 0.278; reference points 100 pixels apart
                                // with resWidth 400 give maskRect[3] ≈ 0.278 / 100 × 400 ≈ 1.11.
                                // The offsets then place the reference midpoint on the face
                                // midpoint. Here the sticker's y pairs with preview x, and the
                                // sticker's x with preview y.
                                maskRect[3] = (float)Math.sqrt((xRightFace - xLeftFace) * (xRightFace - xLeftFace) / previewWidth / previewWidth + (yRightFace - yLeftFace) * (yRightFace - yLeftFace) / previewHeight / previewHeight)/ (float)Math.sqrt((refPoints[0].x - refPoints[1].x) * (refPoints[0].x - refPoints[1].x) + (refPoints[0].y - refPoints[1].y)*(refPoints[0].y - refPoints[1].y)) * stickers.getResWidth();
                                maskRect[2] = maskRect[3] * addMask.getWidthRatio() / addMask.getHeightRatio() * previewHeight / previewWidth;
                                maskRect[0] = 1f - (xRightFace + xLeftFace) / 2f / previewWidth - maskRect[2] * (stickers.getResHeight() - (refPoints[0].y +refPoints[1].y) / 2f) / stickers.getResHeight();
                                maskRect[1] = 1f - (yRightFace + yLeftFace) / 2f / previewHeight - maskRect[3] * (stickers.getResWidth() -(refPoints[0].x +refPoints[1].x) / 2f )/ stickers.getResWidth() ;
                                addMask.setNostPts(new float[]{1f - (xRightFace + xLeftFace) / 2f / previewWidth,  1f - (yRightFace + yLeftFace) / 2f / previewHeight});
                                addMask.setTexelWidthOffset(previewWidth);
                                addMask.setTexelHeightOffset(previewHeight);

                            }
                            // Only the rotation-90 paths use the rectangle here. Unmirrored input
                            // gets the 1 - x - width flip and an anchor without the 1 - term.
                            if(!mirrorInput && rotation == 90){
                                addMask.setHatRect(new float[]{1f - maskRect[0] - maskRect[2], maskRect[1], maskRect[2], maskRect[3]});
                                float[] nostPts = new float[]{(xRightFace + xLeftFace) / 2f/ previewWidth,  1f - (yRightFace + yLeftFace) / 2f / previewHeight};
                                addMask.setNostPts(nostPts);
                            }
                            else if(mirrorInput && rotation == 90){
                                addMask.setHatRect(maskRect);
                            }
                            // Rotation 0 recomputes the rectangle with the axes swapped: x
                            // averages are divided by previewHeight and y averages by
                            // previewWidth. No 1 - flip is applied, and the width is derived
                            // first, with the height following from the aspect ratio.
                            if(rotation == 0) {
                                maskRect[2] = (float)Math.sqrt((xRightFace - xLeftFace) * (xRightFace - xLeftFace) / previewHeight / previewHeight + (yRightFace - yLeftFace) * (yRightFace - yLeftFace) / previewWidth / previewWidth)/ (float)Math.sqrt((refPoints[0].x-refPoints[1].x)*(refPoints[0].x-refPoints[1].x) + (refPoints[0].y - refPoints[1].y)*(refPoints[0].y - refPoints[1].y)) * stickers.getResWidth();
                                maskRect[3] = maskRect[2] * addMask.getWidthRatio() / addMask.getHeightRatio() * previewWidth / previewHeight;

                                maskRect[1] = (xRightFace + xLeftFace) / 2f / previewHeight - maskRect[3] * ((refPoints[0].y + refPoints[1].y) / 2f) / stickers.getResHeight() ;
                                maskRect[0] = (yRightFace + yLeftFace) / 2f / previewWidth - maskRect[2] * ((refPoints[0].x+refPoints[1].x) / 2f )/ stickers.getResWidth() ;
                                addMask.setNostPts(new float[]{(yRightFace + yLeftFace) / 2f / previewWidth, (xRightFace + xLeftFace) / 2f/ previewHeight});
                                addMask.setTexelWidthOffset(previewWidth);
                                addMask.setTexelHeightOffset(previewHeight);
                                addMask.setHatRect(maskRect);

                            }
                            if(stickerMode != 0) addMask.setOpen(0);
                        }
                    }
                }
                else
                {
                    addMask.setOpen(0);
                }
            }
        }
        else if (stickersType == DynamicStickersType.FACE_NOSE_A ||
                stickersType == DynamicStickersType.LEFT_CHEEK_L ||
                stickersType == DynamicStickersType.RIGHT_CHEEK_M) {

            // Uses the same scale as the EYES_C branch, but the anchor is the point at entries
            // 22/23 matched to refPoints[2] rather than to the midpoint of refPoints[0] and [1].
            // getRefPoints must therefore return at least three points here.
            GPUImageAddMaskFilter addMask = null;

            for (int i = filters.size()-1; i >= 0; i--) {

                if (filters.get(i) instanceof GPUImageAddMaskFilter) {
                    addMask = (GPUImageAddMaskFilter)(filters.get(i));
                    break;
                }
            }
            if(addMask != null)
            {
                if (stickerMode == 0) {
                    if(facePoint != null && stickers.getResNum() > 0)
                    {
                        long startTime = System.currentTimeMillis();
                        if ((frameCount % stickers.getResNum() == 0) || resetVideo)
                        {
                            decoder.resetDecodeRes(frameCount % stickers.getResNum());
                        }

                        int[] resPix = stickers.getResPixels();
                        if (resPix == null) return;
                        if (resPix.length == 0) return;
                        if (decoder.decodeRes(resPix) != 0) return;

                        long decodedTime = System.currentTimeMillis();
                        addMask.setPixels(IntBuffer.wrap(resPix), stickers.getResWidth(), stickers.getResHeight());
                        // 求得三个角度，然后求平均
                        float angle1 = (float)(noseArea[41] - noseArea[29]) / (float)(noseArea[40] - noseArea[28]);
                        float angle2 = (float)(noseArea[49] - noseArea[45]) / (float)(noseArea[48] - noseArea[44]);
                        float angle3 = (float)(noseArea[19] - noseArea[13]) / (float)(noseArea[18] - noseArea[12]);
                        float theta;
                        if(!mirrorInput)
                        {
                            theta = -(angle1 + angle2 + angle3);
                            addMask.setTheta(theta / 3f);
                        }
                        else if(mirrorInput && rotation == 90)
                        {
                            theta = angle1 + angle2 + angle3;
                            addMask.setTheta(theta / 3f);
                        }
                        else if (mirrorInput && rotation == 0)
                        {
                            theta = -(angle1 + angle2 + angle3);
                            addMask.setTheta(theta / 3f);
                        }

                        float yRightFace = (noseArea[28] + noseArea[30] + noseArea[32] + noseArea[34]) / 4f;
                        float xRightFace = (noseArea[29] + noseArea[31] + noseArea[33] + noseArea[35]) / 4f;
                        float yLeftFace = (noseArea[36] + noseArea[38] + noseArea[40] + noseArea[42]) / 4f;
                        float xLeftFace = (noseArea[37] + noseArea[39] + noseArea[41] + noseArea[43]) / 4f;

                        addMask.setOpen(1);

                        PointF[] refPoints = stickers.getRefPoints();

                        if(rotation == 90)
                        {
                            maskRect[3] = (float)Math.sqrt((xRightFace - xLeftFace) * (xRightFace - xLeftFace) / previewWidth / previewWidth + (yRightFace - yLeftFace) * (yRightFace - yLeftFace) / previewHeight / previewHeight)/ (float)Math.sqrt((refPoints[0].x - refPoints[1].x) * (refPoints[0].x - refPoints[1].x) + (refPoints[0].y - refPoints[1].y)*(refPoints[0].y - refPoints[1].y)) * stickers.getResWidth();
                            maskRect[2] = maskRect[3] * addMask.getWidthRatio() / addMask.getHeightRatio() * previewHeight / previewWidth;
                            maskRect[0] = 1f - noseArea[23] / previewWidth - maskRect[2] * (stickers.getResHeight() -refPoints[2].y) / stickers.getResHeight();
                            maskRect[1] = 1f - noseArea[22] / previewHeight - maskRect[3] * (stickers.getResWidth() -refPoints[2].x )/ stickers.getResWidth() ;
                            addMask.setNostPts(new float[]{1f - noseArea[23] / previewWidth,  1f - noseArea[22] / previewHeight});
                            addMask.setTexelWidthOffset(previewWidth);
                            addMask.setTexelHeightOffset(previewHeight);

                        }
                        if(!mirrorInput && rotation == 90){
                            addMask.setHatRect(new float[]{1f - maskRect[0] - maskRect[2], maskRect[1], maskRect[2], maskRect[3]});
                            float[] nostPts = new float[]{noseArea[23] / previewWidth,  1f - noseArea[22] / previewHeight};
                            addMask.setNostPts(nostPts);
                        }
                        else if(mirrorInput && rotation == 90){
                            addMask.setHatRect(maskRect);
                        }
                        // At rotation 0 the anchor's pair is swapped: entry 22 is divided by
                        // previewWidth and entry 23 by previewHeight. The offsets use refPoints[2]
                        // directly, without the 1 - term.
                        if(rotation == 0) {
                            maskRect[2] = (float)Math.sqrt((xRightFace - xLeftFace) * (xRightFace - xLeftFace) / previewHeight / previewHeight + (yRightFace - yLeftFace) * (yRightFace - yLeftFace) / previewWidth / previewWidth)/ (float)Math.sqrt((refPoints[0].x-refPoints[1].x)*(refPoints[0].x-refPoints[1].x) + (refPoints[0].y - refPoints[1].y)*(refPoints[0].y - refPoints[1].y)) * stickers.getResWidth();
                            maskRect[3] = maskRect[2] * addMask.getWidthRatio() / addMask.getHeightRatio() * previewWidth / previewHeight;

                            maskRect[1] =  noseArea[23] / previewHeight - maskRect[3] *  refPoints[2].y / stickers.getResHeight() ;
                            maskRect[0] =  noseArea[22] / previewWidth - maskRect[2] * refPoints[2].x / stickers.getResWidth() ;
                            addMask.setNostPts(new float[]{noseArea[22] / previewWidth, noseArea[23] / previewHeight});
                            addMask.setTexelWidthOffset(previewWidth);
                            addMask.setTexelHeightOffset(previewHeight);
                            addMask.setHatRect(maskRect);

                        }
                    }
                    else
                    {
                        addMask.setOpen(0);
                    }
                }
                else
                {
                    addMask.setOpen(0);
                }
            }
        }
        else if (stickersType == DynamicStickersType.EARS_D) {

            // Scale, anchor and offsets come from the points at entries 0/1 and 8/9 and the
            // midpoint of refPoints[0] and [1].
            GPUImageAddMaskFilter addMask = null;

            for (int i = filters.size()-1; i >= 0; i--) {

                if (filters.get(i) instanceof GPUImageAddMaskFilter) {
                    addMask = (GPUImageAddMaskFilter)(filters.get(i));
                    break;
                }
            }
            if(addMask != null)
            {
                if (stickerMode == 0) {
                    if(facePoint != null && stickers.getResNum() > 0)
                    {
                        long startTime = System.currentTimeMillis();
                        if ((frameCount % stickers.getResNum() == 0) || resetVideo)
                        {
                            decoder.resetDecodeRes(frameCount % stickers.getResNum());
                        }

                        int[] resPix = stickers.getResPixels();
                        if (resPix == null) return;
                        if (resPix.length == 0) return;
                        if (decoder.decodeRes(resPix) != 0) return;

                        long decodedTime = System.currentTimeMillis();
                        addMask.setPixels(IntBuffer.wrap(resPix), stickers.getResWidth(), stickers.getResHeight());
                        // 求得三个角度，然后求平均
                        float angle1 = (float)(noseArea[41] - noseArea[29]) / (float)(noseArea[40] - noseArea[28]);
                        float angle2 = (float)(noseArea[49] - noseArea[45]) / (float)(noseArea[48] - noseArea[44]);
                        float angle3 = (float)(noseArea[19] - noseArea[13]) / (float)(noseArea[18] - noseArea[12]);
                        float theta;
                        if(!mirrorInput)
                        {
                            theta = -(angle1 + angle2 + angle3);
                            addMask.setTheta(theta / 3f);
                        }
                        else if(mirrorInput && rotation == 90)
                        {
                            theta = angle1 + angle2 + angle3;
                            addMask.setTheta(theta / 3f);
                        }
                        else if (mirrorInput && rotation == 0)
                        {
                            theta = -(angle1 + angle2 + angle3);
                            addMask.setTheta(theta / 3f);
                        }

                        addMask.setOpen(1);

                        PointF[] refPoints = stickers.getRefPoints();

                        if(rotation == 90)
                        {
                            maskRect[3] = (float)Math.sqrt((float)(noseArea[9] - noseArea[1]) * (noseArea[9] - noseArea[1]) / previewWidth / previewWidth + (float)(noseArea[8] - noseArea[0]) * (noseArea[8] - noseArea[0]) / previewHeight / previewHeight)/ (float)Math.sqrt((refPoints[0].x - refPoints[1].x) * (refPoints[0].x - refPoints[1].x) + (refPoints[0].y - refPoints[1].y)*(refPoints[0].y - refPoints[1].y)) * stickers.getResWidth();
                            maskRect[2] = maskRect[3] * addMask.getWidthRatio() / addMask.getHeightRatio() * previewHeight / previewWidth;
                            maskRect[0] = 1f - (noseArea[9] + noseArea[1]) / 2f / previewWidth - maskRect[2] * (stickers.getResHeight()- (refPoints[0].y+refPoints[1].y) / 2f) / stickers.getResHeight();
                            maskRect[1] = 1f - (noseArea[8] + noseArea[0]) / 2f / previewHeight - maskRect[3] * (stickers.getResWidth()- (refPoints[0].x+refPoints[1].x) / 2f) / stickers.getResWidth() ;
                            addMask.setNostPts(new float[]{1f - (noseArea[9] + noseArea[1]) / 2f / previewWidth,  1f - (noseArea[8] + noseArea[0]) / 2f / previewHeight});
                            addMask.setTexelWidthOffset(previewWidth);
                            addMask.setTexelHeightOffset(previewHeight);

                        }
                        // Unlike the EYES_C branch, this flip runs for every rotation. At rotation
                        // 0 it passes the rectangle left from the previous computation, and the
                        // rotation-0 block below then sets the rectangle again.
                        if(!mirrorInput){
                            addMask.setHatRect(new float[]{1f - maskRect[0] - maskRect[2], maskRect[1], maskRect[2], maskRect[3]});
                            float[] nostPts = new float[]{(noseArea[9] + noseArea[1]) / 2f/ previewWidth,  1f - (noseArea[8] + noseArea[0]) / 2f / previewHeight};
                            addMask.setNostPts(nostPts);
                        }
                        else{
                            addMask.setHatRect(maskRect);
                        }
                        if(rotation == 0) {
                            maskRect[2] = (float)Math.sqrt((float)(noseArea[9] - noseArea[1]) * (noseArea[9] - noseArea[1]) / previewHeight / previewHeight + (float)(noseArea[8] - noseArea[0]) * (noseArea[8] - noseArea[0]) / previewWidth / previewWidth)/ (float)Math.sqrt((refPoints[0].x-refPoints[1].x)*(refPoints[0].x-refPoints[1].x) + (refPoints[0].y - refPoints[1].y)*(refPoints[0].y - refPoints[1].y)) * stickers.getResWidth();
                            maskRect[3] = maskRect[2] * addMask.getWidthRatio() / addMask.getHeightRatio() * previewWidth / previewHeight;

                            maskRect[1] =  (noseArea[9] + noseArea[1]) / 2f / previewHeight - maskRect[3] * ((refPoints[0].y + refPoints[1].y) / 2f) / stickers.getResHeight() ;
                            maskRect[0] =  (noseArea[8] + noseArea[0]) / 2f / previewWidth - maskRect[2] * ((refPoints[0].x + refPoints[1].x) / 2f) / stickers.getResWidth() ;
                            float[] nostPts = new float[]{(noseArea[8] + noseArea[0]) / 2f / previewWidth, (noseArea[9] + noseArea[1]) / 2f/ previewHeight};
                            addMask.setNostPts(nostPts);
                            addMask.setTexelWidthOffset(previewWidth);
                            addMask.setTexelHeightOffset(previewHeight);
                            addMask.setHatRect(maskRect);

                        }
                    }
                    else
                    {
                        addMask.setOpen(0);
                    }
                }
                else
                {
                    addMask.setOpen(0);
                }
            }
        }
        else if (stickersType == DynamicStickersType.EYEBROWS_B ||
                stickersType == DynamicStickersType.HAIR_H
                || stickersType == DynamicStickersType.HEAD_J
                ) {

            // Scale and anchor come from the points at entries 12/13 and 18/19, the same pairs
            // used for angle3.
            GPUImageAddMaskFilter addMask = null;

            for (int i = filters.size()-1; i >= 0; i--) {

                if (filters.get(i) instanceof GPUImageAddMaskFilter) {
                    addMask = (GPUImageAddMaskFilter)(filters.get(i));
                    break;
                }
            }
            if(addMask != null)
            {
                if (stickerMode == 0) {
                    if(facePoint != null && stickers.getResNum() > 0)
                    {
                        long startTime = System.currentTimeMillis();
                        if ((frameCount % stickers.getResNum() == 0) || resetVideo)
                        {
                            decoder.resetDecodeRes(frameCount % stickers.getResNum());
                        }

                        int[] resPix = stickers.getResPixels();
                        if (resPix == null) return;
                        if (resPix.length == 0) return;
                        if (decoder.decodeRes(resPix) != 0) return;

                        long decodedTime = System.currentTimeMillis();
                        addMask.setPixels(IntBuffer.wrap(resPix), stickers.getResWidth(), stickers.getResHeight());
                        // 求得三个角度，然后求平均
                        float angle1 = (float)(noseArea[41] - noseArea[29]) / (float)(noseArea[40] - noseArea[28]);
                        float angle2 = (float)(noseArea[49] - noseArea[45]) / (float)(noseArea[48] - noseArea[44]);
                        float angle3 = (float)(noseArea[19] - noseArea[13]) / (float)(noseArea[18] - noseArea[12]);
                        float theta;
                        if(!mirrorInput)
                        {
                            theta = -(angle1 + angle2 + angle3);
                            addMask.setTheta(theta / 3f);
                        }
                        else if(mirrorInput && rotation == 90)
                        {
                            theta = angle1 + angle2 + angle3;
                            addMask.setTheta(theta / 3f);
                        }
                        else if (mirrorInput && rotation == 0)
                        {
                            theta = -(angle1 + angle2 + angle3);
                            addMask.setTheta(theta / 3f);
                        }

                        addMask.setOpen(1);
                        PointF[] refPoints = stickers.getRefPoints();
                        if(rotation == 90)
                        {
                            maskRect[3] = (float)Math.sqrt((float)(noseArea[19] - noseArea[13]) * (noseArea[19] - noseArea[13]) / previewWidth / previewWidth + (float)(noseArea[18] - noseArea[12]) * (noseArea[18] - noseArea[12]) / previewHeight / previewHeight)/ (float)Math.sqrt(((refPoints[0].x - refPoints[1].x) * (refPoints[0].x - refPoints[1].x)) + ((refPoints[0].y - refPoints[1].y) * (refPoints[0].y - refPoints[1].y))) * stickers.getResWidth();

                            maskRect[2] = maskRect[3] * addMask.getWidthRatio() / addMask.getHeightRatio() * previewHeight / previewWidth;
                            maskRect[0] = 1f - (noseArea[19] + noseArea[13]) / 2f / previewWidth - maskRect[2] * (stickers.getResHeight() - (refPoints[0].y +refPoints[1].y) / 2f) / stickers.getResHeight();
                            maskRect[1] = 1f - (noseArea[18] + noseArea[12]) / 2f / previewHeight - maskRect[3] * (stickers.getResWidth() - (refPoints[0].x +refPoints[1].x) / 2f )/ stickers.getResWidth() ;
                            addMask.setNostPts(new float[]{1f - (noseArea[19] + noseArea[13]) / 2f / previewWidth,  1f - (noseArea[18] + noseArea[12]) / 2f / previewHeight});
                            addMask.setTexelWidthOffset(previewWidth);
                            addMask.setTexelHeightOffset(previewHeight);

                        }
                        if(!mirrorInput){
                            addMask.setHatRect(new float[]{1f - maskRect[0] - maskRect[2], maskRect[1], maskRect[2], maskRect[3]});
                            float[] nostPts = new float[]{(noseArea[19] + noseArea[13]) / 2f / previewWidth,  1f - (noseArea[18] + noseArea[12]) / 2f / previewHeight};
                            addMask.setNostPts(nostPts);
                        }
                        else{
                            addMask.setHatRect(maskRect);
                        }
                        if(rotation == 0) {
                            maskRect[2] = (float)Math.sqrt((float)(noseArea[19] - noseArea[13]) * (noseArea[19] - noseArea[13]) / previewHeight / previewHeight + (float)(noseArea[18] - noseArea[12]) * (noseArea[18] - noseArea[12]) / previewWidth / previewWidth)/ (float)Math.sqrt(((refPoints[0].x - refPoints[1].x) * (refPoints[0].x - refPoints[1].x)) + ((refPoints[0].y - refPoints[1].y) * (refPoints[0].y - refPoints[1].y))) * stickers.getResWidth();
                            maskRect[3] = maskRect[2] * addMask.getWidthRatio() / addMask.getHeightRatio() * previewWidth / previewHeight;
                            maskRect[1] = (noseArea[19] + noseArea[13]) / 2f / previewHeight - maskRect[3] * ((refPoints[0].y + refPoints[1].y) / 2f) / stickers.getResHeight() ;
                            maskRect[0] = (noseArea[18] + noseArea[12]) / 2f / previewWidth - maskRect[2] * ((refPoints[0].x + refPoints[1].x) / 2f) / stickers.getResWidth() ;
                            float[] nostPts = new float[]{(noseArea[18] + noseArea[12]) / 2f / previewWidth,  (noseArea[19] + noseArea[13]) / 2f/ previewHeight};
                            addMask.setNostPts(nostPts);
                            addMask.setTexelWidthOffset(previewWidth);
                            addMask.setTexelHeightOffset(previewHeight);
                            addMask.setHatRect(maskRect);

                        }

                    }
                    else
                    {
                        addMask.setOpen(0);
                    }
                }
                else
                {
                    addMask.setOpen(0);
                }
            }
        }

        else if (stickersType == DynamicStickersType.MOUTH_F) {

            // Scale and anchor come from the points at entries 44/45 and 48/49, the same pairs
            // used for angle2.
            GPUImageAddMaskFilter addMask = null;

            for (int i = filters.size()-1; i >= 0; i--) {

                if (filters.get(i) instanceof GPUImageAddMaskFilter) {
                    addMask = (GPUImageAddMaskFilter)(filters.get(i));
                    break;
                }
            }
            if(addMask != null)
            {
                if (stickerMode == 0) {
                    if(facePoint != null && stickers.getResNum() > 0)
                    {
                        long startTime = System.currentTimeMillis();
                        if ((frameCount % stickers.getResNum() == 0) || resetVideo)
                        {
                            decoder.resetDecodeRes(frameCount % stickers.getResNum());
                        }

                        int[] resPix = stickers.getResPixels();
                        if (resPix == null) return;
                        if (resPix.length == 0) return;
                        if (decoder.decodeRes(resPix) != 0) return;

                        long decodedTime = System.currentTimeMillis();
                        addMask.setPixels(IntBuffer.wrap(resPix), stickers.getResWidth(), stickers.getResHeight());
                        // 求得三个角度，然后求平均
                        float angle1 = (float)(noseArea[41] - noseArea[29]) / (float)(noseArea[40] - noseArea[28]);
                        float angle2 = (float)(noseArea[49] - noseArea[45]) / (float)(noseArea[48] - noseArea[44]);
                        float angle3 = (float)(noseArea[19] - noseArea[13]) / (float)(noseArea[18] - noseArea[12]);
                        if(!mirrorInput)
                        {
                            float theta = -(angle1 + angle2 + angle3);
                            addMask.setTheta(theta / 3f);
                        }
                        else if(mirrorInput && rotation == 90)
                        {
                            float theta = angle1 + angle2 + angle3;
                            addMask.setTheta(theta / 3f);
                        }
                        else if (mirrorInput && rotation == 0)
                        {
                            float theta = -(angle1 + angle2 + angle3);
                            addMask.setTheta(theta / 3f);
                        }

                        addMask.setOpen(1);
                        PointF[] refPoints = stickers.getRefPoints();
                        if(rotation == 90)
                        {

                            maskRect[3] = (float)Math.sqrt((float)(noseArea[49] - noseArea[45]) * (noseArea[49] - noseArea[45]) / previewWidth / previewWidth + (float)(noseArea[48] - noseArea[44]) * (noseArea[48] - noseArea[44]) / previewHeight / previewHeight)/ (float)Math.sqrt(((refPoints[0].x - refPoints[1].x) * (refPoints[0].x - refPoints[1].x)) + ((refPoints[0].y - refPoints[1].y) * (refPoints[0].y - refPoints[1].y))) * stickers.getResWidth();
                            maskRect[2] = maskRect[3] * addMask.getWidthRatio() / addMask.getHeightRatio() * previewHeight / previewWidth;
                            maskRect[0] = 1f - (noseArea[49] + noseArea[45]) / 2f / previewWidth - maskRect[2] * (stickers.getResHeight() - (refPoints[0].y +refPoints[1].y) / 2f) / stickers.getResHeight();
                            maskRect[1] = 1f - (noseArea[48] + noseArea[44]) / 2f / previewHeight - maskRect[3] * (stickers.getResWidth() - (refPoints[0].x +refPoints[1].x) / 2f )/ stickers.getResWidth() ;
                            addMask.setNostPts(new float[]{1f - (noseArea[49] + noseArea[45]) / 2f / previewWidth,  1f - (noseArea[48] + noseArea[44]) / 2f / previewHeight});
                            addMask.setTexelWidthOffset(previewWidth);
                            addMask.setTexelHeightOffset(previewHeight);

                        }
                        if(!mirrorInput && rotation == 90){
                            addMask.setHatRect(new float[]{1f - maskRect[0] - maskRect[2], maskRect[1], maskRect[2], maskRect[3]});
                            float[] nostPts = new float[]{(noseArea[49] + noseArea[45]) / 2f / previewWidth,  1f - (noseArea[48] + noseArea[44]) / 2f / previewHeight};
                            addMask.setNostPts(nostPts);
                        }
                        else if(mirrorInput && rotation == 90)
                        {
                            addMask.setHatRect(maskRect);
                        }
                        if(rotation == 0) {
                            maskRect[2] = (float)Math.sqrt((float)(noseArea[49] - noseArea[45]) * (noseArea[49] - noseArea[45]) / previewHeight / previewHeight + (float)(noseArea[48] - noseArea[44]) * (noseArea[48] - noseArea[44]) / previewWidth / previewWidth)/ (float)Math.sqrt(((refPoints[0].x - refPoints[1].x) * (refPoints[0].x - refPoints[1].x)) + ((refPoints[0].y - refPoints[1].y) * (refPoints[0].y - refPoints[1].y))) * stickers.getResWidth();
                            maskRect[3] = maskRect[2] * addMask.getWidthRatio() / addMask.getHeightRatio() * previewWidth / previewHeight;
                            maskRect[1] = (noseArea[49] + noseArea[45]) / 2f / previewHeight - maskRect[3] * ((refPoints[0].y + refPoints[1].y) / 2f) / stickers.getResHeight() ;
                            maskRect[0] = (noseArea[48] + noseArea[44]) / 2f / previewWidth - maskRect[2] * ((refPoints[0].x + refPoints[1].x) / 2f) / stickers.getResWidth() ;
                            float[] nostPts = new float[]{(noseArea[48] + noseArea[44]) / 2f / previewWidth,  (noseArea[49] + noseArea[45]) / 2f/ previewHeight};
                            addMask.setNostPts(nostPts);
                            addMask.setTexelWidthOffset(previewWidth);
                            addMask.setTexelHeightOffset(previewHeight);
                            addMask.setHatRect(maskRect);

                        }

                    }
                    else
                    {
                        addMask.setOpen(0);
                    }
                }
                else
                {
                    addMask.setOpen(0);
                }
            }
        }
        else if (stickersType == DynamicStickersType.CHIN_G || stickersType == DynamicStickersType.UNDER_CHIN_K) {

            GPUImageAddMaskFilter addMask = null;

            for (int i = filters.size()-1; i >= 0; i--) {

                if (filters.get(i) instanceof GPUImageAddMaskFilter) {
                    addMask = (GPUImageAddMaskFilter)(filters.get(i));
                    break;
                }
            }
            if(addMask != null)
            {
                // All three conditions are tested together, so a non-zero stickerMode, a missing
                // face box or zero resource frames each close the mask.
                if (stickerMode == 0 && facePoint != null && stickers.getResNum() > 0)
                {
                    long startTime = System.currentTimeMillis();
                    if ((frameCount % stickers.getResNum() == 0) || resetVideo)
                    {
                        decoder.resetDecodeRes(frameCount % stickers.getResNum());
                    }

                    int[] resPix = stickers.getResPixels();
                    if (resPix == null) return;
                    if (resPix.length == 0) return;
                    if (decoder.decodeRes(resPix) != 0) return;

                    long decodedTime = System.currentTimeMillis();
                    addMask.setPixels(IntBuffer.wrap(resPix), stickers.getResWidth(), stickers.getResHeight());
                    // 求得三个角度，然后求平均
                    float angle1 = (float)(noseArea[41] - noseArea[29]) / (float)(noseArea[40] - noseArea[28]);
                    float angle2 = (float)(noseArea[49] - noseArea[45]) / (float)(noseArea[48] - noseArea[44]);
                    float angle3 = (float)(noseArea[19] - noseArea[13]) / (float)(noseArea[18] - noseArea[12]);
                    float theta;
                    if(!mirrorInput)
                    {
                        theta = -(angle1 + angle2 + angle3);
                        addMask.setTheta(theta / 3f);
                    }
                    else if(mirrorInput && rotation == 90)
                    {
                        theta = angle1 + angle2 + angle3;
                        addMask.setTheta(theta / 3f);
                    }
                    else if (mirrorInput && rotation == 0)
                    {
                        theta = -(angle1 + angle2 + angle3);
                        addMask.setTheta(theta / 3f);
                    }

                    float yRightFace = (noseArea[28] + noseArea[30] + noseArea[32] + noseArea[34]) / 4f;
                    float xRightFace = (noseArea[29] + noseArea[31] + noseArea[33] + noseArea[35]) / 4f;
                    float yLeftFace = (noseArea[36] + noseArea[38] + noseArea[40] + noseArea[42]) / 4f;
                    float xLeftFace = (noseArea[37] + noseArea[39] + noseArea[41] + noseArea[43]) / 4f;
                    addMask.setOpen(1);
                    PointF[] refPoints = stickers.getRefPoints();
                    if(rotation == 90)
                    {

                        maskRect[3] = (float)Math.sqrt((xRightFace - xLeftFace) * (xRightFace - xLeftFace) / previewWidth / previewWidth + (yRightFace - yLeftFace) * (yRightFace - yLeftFace) / previewHeight / previewHeight)/ (float)Math.sqrt((refPoints[0].x - refPoints[1].x) * (refPoints[0].x - refPoints[1].x) + (refPoints[0].y - refPoints[1].y)*(refPoints[0].y - refPoints[1].y)) * stickers.getResWidth();
                        maskRect[2] = maskRect[3] * addMask.getWidthRatio() / addMask.getHeightRatio() * previewHeight / previewWidth;

                        maskRect[0] = 1f - (xRightFace + xLeftFace) / 2f / previewWidth - maskRect[2] * (stickers.getResHeight() - (refPoints[0].y +refPoints[1].y) / 2f) / stickers.getResHeight();
                        maskRect[1] = 1f - (yRightFace + yLeftFace) / 2f / previewHeight - maskRect[3] * (stickers.getResWidth() - (refPoints[0].x +refPoints[1].x) / 2f )/ stickers.getResWidth() ;

                        // The rectangle is sized and placed from the two group averages, but the
                        // anchor comes from the point at entries 4/5. At rotation 0 the anchor
                        // below is the midpoint of the averages instead.
                        addMask.setNostPts(new float[]{1f - noseArea[5] / previewWidth, 1f - noseArea[4] / previewHeight});
                        addMask.setTexelWidthOffset(previewWidth);
                        addMask.setTexelHeightOffset(previewHeight);

                    }
                    if(!mirrorInput && rotation == 90){
                        addMask.setHatRect(new float[]{1f - maskRect[0] - maskRect[2], maskRect[1], maskRect[2], maskRect[3]});
                        float[] nostPts = new float[]{noseArea[5] / previewWidth,  1f - noseArea[4] / previewHeight};
                        addMask.setNostPts(nostPts);
                    }
                    else if(mirrorInput && rotation == 90)
                    {
                        addMask.setHatRect(maskRect);
                    }
                    if(rotation == 0) {
                        maskRect[2] = (float)Math.sqrt((xRightFace - xLeftFace) * (xRightFace - xLeftFace) / previewHeight / previewHeight + (yRightFace - yLeftFace) * (yRightFace - yLeftFace) / previewWidth / previewWidth)/ (float)Math.sqrt((refPoints[0].x - refPoints[1].x) * (refPoints[0].x - refPoints[1].x) + (refPoints[0].y - refPoints[1].y)*(refPoints[0].y - refPoints[1].y)) * stickers.getResWidth();
                        maskRect[3] = maskRect[2] * addMask.getWidthRatio() / addMask.getHeightRatio() * previewWidth / previewHeight;
                        maskRect[1] = (xRightFace + xLeftFace) / 2f / previewHeight - maskRect[3] * ((refPoints[0].y + refPoints[1].y) / 2f) / stickers.getResHeight() ;
                        maskRect[0] = (yRightFace + yLeftFace) / 2f / previewWidth - maskRect[2] * ((refPoints[0].x + refPoints[1].x) / 2f) / stickers.getResWidth() ;
                        addMask.setNostPts(new float[]{(yRightFace + yLeftFace) / 2f / previewWidth, (xRightFace + xLeftFace) / 2f/ previewHeight});
                        addMask.setTexelWidthOffset(previewWidth);
                        addMask.setTexelHeightOffset(previewHeight);
                        addMask.setHatRect(maskRect);

                    }

                }
                else
                {
                    addMask.setOpen(0);
                }
            }
        }

        // Uses the last GPUImageAddHatFilter in the list, the same filter at index m that the
        // MERRY branch gave the bottom-rectangle copy. The setHatRect call below runs later in the
        // same call.
        if (hatBkEnabled) {
            GPUImageAddHatFilter hatBkFilter = null;
            for (int i = filters.size()-1; i >= 0; i--) {

                if (filters.get(i) instanceof GPUImageAddHatFilter) {
                    hatBkFilter = (GPUImageAddHatFilter)(filters.get(i));
                    break;
                }
            }
            if (hatBkFilter == null) return;
            // Zero background frames ends the method here, which also skips the bottom overlay.
            // This check keeps the modulo below from dividing by zero.
            if (stickers.getBkResNum() == 0) return;

            long bkStartTime = System.currentTimeMillis();
            // Same seek rule as the resource decoder, but based on getBkResNum; for example, 8
            // background frames and frameCount 16 seek to 0.
            if ((frameCount % stickers.getBkResNum() == 0) || resetVideo)
            {
                decoder.resetDecodeBk(frameCount % stickers.getBkResNum());
            }

            int[] bkPix = stickers.getBkPixels();
            if (bkPix == null) return;
            if (bkPix.length == 0) return;
            // A failed background decode hides the overlay and skips the bottom overlay for this
            // frame.
            if (decoder.decodeBk(bkPix) != 0)
            {
                hatBkFilter.setIsOpen(0);
                return;
            }

            long bkDecodedTime = System.currentTimeMillis();
            hatBkFilter.setPixels(IntBuffer.wrap(bkPix), stickers.getBkWidth(), stickers.getBkHeight());
            hatBkFilter.setIsOpen(1);
            // Rotation 90 fills the full preview height with an aspect-kept width: mirrored input
            // aligns it to the right edge, unmirrored to the left. Rotation 0 fills the full width
            // at the top. Example: widthRatio/heightRatio 0.5 on a 720x1280 preview gives width
            // 0.5 × 1280/720 ≈ 0.889, so the mirrored x is about 0.111. Other rotations leave
            // hatBkRect unchanged.
            if (mirrorInput && rotation == 90) {
                hatBkRect[3] = 1f;
                hatBkRect[2] = hatBkRect[3] * hatBkFilter.getWidthRatio() / hatBkFilter.getHeightRatio() * previewHeight / previewWidth;
                hatBkRect[0] = 1f - hatBkRect[2];
                hatBkRect[1] = 0f;
            }
            else if (!mirrorInput && rotation == 90) {
                hatBkRect[3] = 1f;
                hatBkRect[2] = hatBkRect[3] * hatBkFilter.getWidthRatio() / hatBkFilter.getHeightRatio() * previewHeight / previewWidth;
                hatBkRect[0] = 0f;
                hatBkRect[1] = 0f;
            }
            else if (rotation == 0) {
                hatBkRect[2] = 1f;
                hatBkRect[3] = hatBkRect[2] * hatBkFilter.getWidthRatio() / hatBkFilter.getHeightRatio() * previewWidth / previewHeight;
                hatBkRect[0] = 0f;
                hatBkRect[1] = 0f;
            }
            hatBkFilter.setHatRect(hatBkRect);
        }

        // Runs for every sticker type, even with hatBkEnabled false, unless an earlier return
        // fired. Without a GPUImageAddBottomFilter nothing happens.
        GPUImageAddBottomFilter bottomFilter = null;
        for (int i = filters.size()-1; i >= 0; i--) {

            if (filters.get(i) instanceof GPUImageAddBottomFilter) {
                bottomFilter = (GPUImageAddBottomFilter)(filters.get(i));
                break;
            }
        }
        if (bottomFilter == null) return;
        // The sides are the reverse of the background overlay's: at rotation 90, mirrored input
        // goes to the left edge and unmirrored to the right. At rotation 0 the full-width strip
        // sits at the bottom with y = 1 - height; for example, height 0.2 gives y 0.8.
        if (mirrorInput && rotation == 90) {
            bottomRect[3] = 1f;
            bottomRect[2] = bottomRect[3] * bottomFilter.getWidthRatio() / bottomFilter.getHeightRatio() * previewHeight / previewWidth;
            bottomRect[0] = 0f;
            bottomRect[1] = 0f;
        }
        else if (!mirrorInput && rotation == 90) {
            bottomRect[3] = 1f;
            bottomRect[2] = bottomRect[3] * bottomFilter.getWidthRatio() / bottomFilter.getHeightRatio() * previewHeight / previewWidth;
            bottomRect[0] = 1f - bottomRect[2];
            bottomRect[1] = 0f;
        }
        else if (rotation == 0) {
            bottomRect[2] = 1f;
            bottomRect[3] = bottomRect[2] * bottomFilter.getWidthRatio() / bottomFilter.getHeightRatio() * previewWidth / previewHeight;
            bottomRect[0] = 0f;
            bottomRect[1] = 1f - bottomRect[3];
        }
        bottomFilter.setHatRect(bottomRect);
    }

    /**
     * Replaces the array reference rather than copying values, so the caller's array is the one
     * the end of updateStickerFilters later rewrites in place.
     */
    private void setHatBkRect(float[] rect) {
        hatBkRect = rect;
    }

    private void setBottomRect(float[] rect) {
        bottomRect = rect;
    }

    /**
     * Returns the live field array. The MERRY branch rewrites its entries on each frame, so a
     * caller that keeps the array sees those changes.
     */
    public final float[] getHatRect() {
        return hatRect;
    }

    private float getPreviewWidth() {
        return previewWidth;
    }

    private float getPreviewHeight() {
        return previewHeight;
    }

    private boolean isInitialized() {
        return initialized;
    }

    public final DyStickers getStickers() {
        return stickers;
    }

    private int getStickerMode() {
        return stickerMode;
    }

    private int getRotation() {
        return rotation;
    }

    public final boolean isHatBkEnabled() {
        return hatBkEnabled;
    }

    public final boolean isMirrorInput() {
        return mirrorInput;
    }

    public final FaceRgUtil getFaceRgUtil() {
        return faceRgUtil;
    }

    public final DynamicStickersType getStickersType() {
        return stickersType;
    }

    public final FilterType getFilterType() {
        return filterType;
    }

    /**
     * Sets the flag that process checks first. Configure preview size, stickers and filter type
     * before calling it.
     */
    public final void markInitialized(boolean initialized) {
        this.initialized = true;
    }

    public final void onResume(boolean paused) {
    }

    public final void onPause(boolean paused) {
    }

    /**
     * Both values become the divisors for every normalized coordinate, so set them to non-zero
     * sizes before the first process call.
     */
    public final void setPreviewSize(float w, float h) {
        this.previewWidth = w;
        this.previewHeight = h;
    }

    /**
     * loc is the face box or null, noseArea the point array, frameCount selects which sticker
     * frame is decoded, and resetVideo forces a decoder seek. Only a GPUImageFilterGroupNewBlend
     * is updated; any other filter is ignored.
     */
    public final void process(GPUImageFilterNew filter, int[] loc, int[] noseArea, int frameCount, boolean resetVideo) {
        if(!initialized) return;
        // With stickers switched off the sticker filters keep their last state.
        if(!stickerEnabled) return;
        if (filter instanceof GPUImageFilterGroupNewBlend) {
            GPUImageFilterGroupNewBlend filterGroup = (GPUImageFilterGroupNewBlend)filter;

            List<GPUImageFilterNewBlend> filterList = filterGroup.getFilters();

            float[] centerCordinates = new float[2];
            float radius = 0.5f;

            // The centre of the face box becomes flipped preview fractions, and the radius is the
            // smaller of its height and width fractions. With no face, both centre values are 0.5
            // and the radius stays 0.5. Example with loc {400, 300, 300, 250} on a 720x1280
            // preview: centre ≈ (0.410, 0.570) and radius ≈ 0.234. stickers.resNum is read
            // directly, so stickers must be set whenever loc is non-null.
            if (loc != null && stickers.resNum > 0) {
                centerCordinates[1] = 1f - (loc[0] + loc[2] / 2f) / previewHeight;
                centerCordinates[0] = 1f - (loc[1] + loc[3] / 2f) / previewWidth;

                radius = Math.min(loc[2] / previewHeight, loc[3] / previewWidth);
            } else {
                centerCordinates[0] = 0.5f;
                centerCordinates[1] = 0.5f;
            }

            // Every filter type takes the default case, but a null filterType throws before
            // reaching it.
            switch (filterType) {
                default:
                    updateStickerFilters(filterList, loc, noseArea, frameCount, resetVideo);
                    break;
            }
        }
    }

    /**
     * Wraps the two FFMpegManager method families. The Res methods fill the sticker resource
     * buffer and the Bk methods the background buffer. The reset calls receive a frame index
     * already reduced modulo the frame count. The decode calls fill the given int array, and every
     * caller treats a non-zero return as failure.
     */
    interface Decoder {
        int resetDecodeBk(int i);

        int resetDecodeRes(int i);

        int decodeBk(int[] resPixels);

        int decodeRes(int[] resPixels);
    }

    /**
     * Chosen once in the constructor and never replaced.
     */
    private final Decoder decoder;

    public final void attachContext(Context mContext) {
    }

    public final void setStickerMode(int stickerMode) {
        this.stickerMode = stickerMode;
    }

    public final void setMirrorBlend(boolean b) {
        mirrorBlend = b;
    }

    /**
     * Delegates to setMirrorInput, so both setters write the same field.
     */
    public final void setMirror(boolean b) {
        setMirrorInput(b);
    }

    public final void setVideoMode(boolean videoMode) {
        this.videoMode = videoMode;
    }

    public final void setStickerEnabled(boolean enabled) {
        this.stickerEnabled = enabled;
    }

    /**
     * Size of the frames the landmarks refer to.
     */
    public final void setImageSize(int width, int height) {
        // The int sizes are widened to float in setPreviewSize and serve as the same divisors as
        // the preview size.
        setPreviewSize(width, height);
    }

    public final void setMirrorInput(boolean b) {
        mirrorInput = b;
    }

    /**
     * Takes effect on the next process call. A type with no branch leaves the mask filter
     * untouched and updates only the overlays.
     */
    public final void setStickersType(DynamicStickersType type) {
        stickersType = type;
    }

    public final void setHatBkEnabled(boolean b) {

        hatBkEnabled = b;
    }

    /**
     * Values other than 0 and 90 fall through every rotation test in updateStickerFilters.
     */
    public final void setRotation(int rot) {
        rotation = rot;
    }

    public final void setFilterType(FilterType type) {
        filterType = type;
    }

    /**
     * Must be set before process receives a face box and before any call with hatBkEnabled,
     * because both paths dereference it.
     */
    public final void setStickers(DyStickers stickers) {
        this.stickers = stickers;
    }

    /**
     * The MERRY phoneDirection check skips a null helper, but recognizeFace needs this set.
     */
    public final void setFaceRgUtil(FaceRgUtil faceRgUtil) {
        this.faceRgUtil = faceRgUtil;
    }
}
