/*
 * Runs single video frames through the GPU filter and face-sticker pipeline. setup must run first.
 * It stores the frame size and swaps width and height for 90/270° rotation. It copies filter type,
 * mirroring, sticker type and stickers from the shared GPUImageTuningParameter instance into a
 * fresh one, loads the stickers and builds the filter. applyFilter then picks the face record for
 * a frame time, feeds its landmarks through the tuning parameter, and returns the filtered bitmap;
 * destroy releases the GPU image and stops sticker decoding.
 */
package com.meltavex.mobile.android.video.edit.helper;

import android.content.Context;
import android.graphics.Bitmap;

import com.meltavex.filter.gpuimage.GPUImageFilterNew;
import com.meltavex.filter.gpuimage.GPUImageNew;
import com.meltavex.filter.gpuimage.GPUImageTuningParameter;
import com.meltavex.filter.gpuimage.RRFilterForVideo;
import com.meltavex.filter.gpuimage.util.DyStickers;
import com.meltavex.filter.gpuimage.util.DyStickersParam;
import com.meltavex.filter.gpuimage.util.FaceInfo;
import com.meltavex.mobile.android.base.RenrenApplication;

import java.util.ArrayList;

public class GPUImageHelper {
    private GPUImageNew gpuImage;
    private GPUImageFilterNew filter;
    private GPUImageTuningParameter tuningParameter;
    private DyStickers dyStickers;
    /**
     * applyFilter's scan stops at the first timestamp past the frame time, so this list needs
     * ascending timestamps; setup replaces its contents with the given list.
     */
    private ArrayList<FaceInfo> faces = new ArrayList<>();
    private int rotation;
    private int videoWidth;
    private int videoHeight;
    /**
     * Unswapped size, passed as the preview size to the tuning parameter even when the filter size
     * is swapped.
     */
    private int originalWidth;
    private int originalHeight;
    /**
     * Kept between frames; it stays null until a frame finds a face, and while it is null
     * modeChanged is true.
     */
    private FaceInfo currentFace = null;

    private void setup(Context context, int rotation, int width, int height, ArrayList<FaceInfo> faceInfoList) {
        this.rotation = rotation;
        this.videoWidth = width;
        this.videoHeight = height;
        this.originalWidth = this.videoWidth;
        this.originalHeight = this.videoHeight;

        this.dyStickers = new DyStickers(context, true);
        this.gpuImage = new GPUImageNew(context);

        faces.clear();
        faces.addAll(faceInfoList);

        // 视频由于有旋转参数。如果是90或者270度，对于滤镜处理部分要当做width和height相反
        if (rotation % 180 == 90) {
            int temp = this.videoHeight;
            this.videoHeight = this.videoWidth;
            this.videoWidth = temp;
        }

        this.tuningParameter = GPUImageTuningParameter.createInstance();
        tuningParameter.setFilterType(GPUImageTuningParameter.getInstance().getFilterType());
        tuningParameter.setMirrorInput(GPUImageTuningParameter.getInstance().isMirrorInput());
        tuningParameter.setStickersType(GPUImageTuningParameter.getInstance().getStickersType());
        tuningParameter.markInitialized(true);
        DyStickersParam dyStickerParam = GPUImageTuningParameter.getInstance().getStickers().toParam();
        dyStickers.load(dyStickerParam);
        tuningParameter.setHatBkEnabled(dyStickerParam.ifHasBackground);
        tuningParameter.setStickers(dyStickers);
        tuningParameter.setRotation(this.rotation);
        filter = RRFilterForVideo.getInstance(RenrenApplication.getContext()).
                createFilter(tuningParameter.getFilterType(), null, rotation, false, tuningParameter.isMirrorInput());

        gpuImage.setFilter(filter);
        gpuImage.setRotate(this.rotation);
        gpuImage.setImageSize(this.videoWidth, this.videoHeight, true);
    }

    private void destroy() {
        gpuImage.release();
        dyStickers.stopDecoding();
    }

    // 应用滤镜，并更新表情贴纸等效果
    private Bitmap applyFilter(Bitmap inBitmap, int timeMs) {
        // last face whose timestamp is not after timeMs, or the first one
        int targetIndex = 0;
        // E.g. timestamps 0, 400 and 800 with timeMs 500 give index 1; a timeMs before the first
        // timestamp leaves index 0.
        for (int i = 0; i < faces.size() && faces.get(i).getTimestamp() <= timeMs; ++i) {
            targetIndex = i;
        }
        boolean modeChanged = currentFace == null;
        // Guards the empty list: with no faces, currentFace keeps its old value and, if that is
        // null, no face processing runs.
        if (targetIndex < faces.size()) {
            currentFace = faces.get(targetIndex);
        }

        if (currentFace != null) {
            tuningParameter.setPreviewSize(originalWidth, originalHeight);
            tuningParameter.setStickerMode(currentFace.getStickerMode());
            int[] landmarks = currentFace.getLandmarks();
            currentFace.getLandmarkCount();
            tuningParameter.process(filter,
                    landmarks,
                    currentFace.getFaceRect(),
                    currentFace.getFaceAngles(),
                    modeChanged);
        }
        return gpuImage.getBitmapWithFilterApplied(inBitmap);
    }
}
