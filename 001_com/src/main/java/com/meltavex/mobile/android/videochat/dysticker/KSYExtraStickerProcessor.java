/*
 * Plays a fixed two-clip FLV sticker, unpacked from an asset zip, on a bottom-layer image filter
 * during recording. Each drawSticker call advances frameIndex: index 1 starts the "show" clip,
 * which plays for showFrameCount frames, and the index after that switches to the "loop" clip,
 * which is rewound every resetInterval frames. Each decoded frame is uploaded as pixels and placed
 * through setHatRect. The existence of show.flv is taken to mean the zip is already unpacked.
 * startRecord and stopRecord reset the index, and stopRecord also stops both decoders and closes
 * the filter.
 */
package com.meltavex.mobile.android.videochat.dysticker;

import com.ksyun.media.streamer.filter.imgtex.ImgTexFilter;
import com.meltavex.library.ksyfilter.KSYImageAddBottomFilter;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.network.talk.db.orm.util.Log;
import com.meltavex.videoaudio.sdk.FFMpegManager;

import java.io.File;
import java.io.IOException;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 *  加载并播放flv贴纸资源
 *  贴纸尺寸等参数与资源对应
 */
public class KSYExtraStickerProcessor {
    private static final String TAG = "KSYExtraSticker";
    private static final String FILE_NAME = "fc_red_sticker";
    private static final String ZIP_NAME = "fc_red_sticker.zip";

    private KSYImageAddBottomFilter imageFilter;

    // 图片解码的目标参数
    private int targetWidth;
    private int targetHeight;
    private int frameWidth;
    private int frameHeight;
    private int filterWidth;
    private int filterHeight;
    private int frameIndex;
    /**
     * Set once show.flv exists in the cache directory or the zip unpacks without an IOException.
     */
    private boolean resourceReady = false; // 资源是否已经解压缩

    // resource params
    private int showWidth = 334;
    private int showHeight = 347;
    private int loopWidth = 334;
    private int loopHeight = 347;
    private int showFrameCount = 27;
    private int resetInterval = 15;
    /**
     * Index 0 and 1 are the sticker position, and index 2 and 3 are its half width and half height
     * as fractions of the filter output.
     */
    private float[] positionParams = new float[]{0, 0, 0.0f, 0.0f};

    // 录制中
    private AtomicBoolean recording = new AtomicBoolean(false);

    // 像素数据
    private int[] pixelData = null;

    private String resourceDir;
    private String showPath;
    private String loopPath;

    /**
     * Both clips are expected directly inside the cache directory resolved for FILE_NAME.
     */
    public KSYExtraStickerProcessor() {
        resourceDir = DyStickerUtil.resolveCachePath(FILE_NAME);
        showPath = resourceDir + File.separator + "show.flv";
        loopPath = resourceDir + File.separator + "loop.flv";
    }

    /**
     * Only a KSYImageAddBottomFilter is accepted; any other filter type leaves the current one
     * unchanged.
     */
    private void setImageFilter(ImgTexFilter filter) {
        if (filter instanceof KSYImageAddBottomFilter) {
            imageFilter = (KSYImageAddBottomFilter) filter;
        }
    }

    /**
     * Skips unzipping when show.flv is already present; on an IOException resourceReady stays
     * false, so drawSticker tries again.
     */
    private void prepareResource() {
        if (new File(showPath).exists()) {
            resourceReady = true;
            return;
        }
        try {
            DyStickerUtil.unzipStream(RenrenApplication.getContext().getAssets().open(ZIP_NAME), resourceDir);
            resourceReady = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setFrameSize(int width, int height) {
        if (frameWidth != width || frameHeight != height) {
            frameWidth = width;
            frameHeight = height;
        }
    }

    /**
     * A zero index makes the next drawSticker start the show clip from its first frame.
     */
    private void startRecord() {
        recording.set(true);
        frameIndex = 0;
    }

    /**
     * Stops both decoders, since recording may end in either clip, and closes the filter so no
     * stale sticker frame stays on screen.
     */
    private void stopRecord() {
        recording.set(false);
        frameIndex = 0;
        FFMpegManager.getInstance().stopFlvSaveRes();
        FFMpegManager.getInstance().stopFlvSaveBk();
        pixelData = null;
        if (imageFilter != null) {
            imageFilter.setOpen(0);
        }
    }

    /**
     * frameIndex 0 means not started, 1 to 27 plays the show clip, and 28 onward plays the loop
     * clip; a null fpixel never starts playback, but once started it keeps advancing.
     */
    private void drawSticker(int[] fpixel, boolean flipVertical, int rotation) {

        if (!recording.get()) {
            return;
        }
        if (imageFilter == null) {
            return;
        }
        // Frame size must be set beforehand; until then nothing is drawn and frameIndex does not
        // move.
        if (frameWidth == 0 || frameHeight == 0) {
            return;
        }
        // The output size is read on every call, so the sticker scale follows any change in filter
        // size.
        filterWidth = imageFilter.getOutputWidth();
        filterHeight = imageFilter.getOutputHeight();
        imageFilter.setFlipVertical(flipVertical ? 1 : 0);
        imageFilter.setRotation(rotation);

        // 本地有res
        if (!resourceReady) {
            resourceReady = new File(showPath).exists();
            if (!resourceReady) {
                try {
                    DyStickerUtil.unzipStream(RenrenApplication.getContext().getAssets().open(ZIP_NAME),
                            resourceDir);
                    resourceReady = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (resourceReady) {
            // Closed by default on each call, and opened again only when a clip frame is actually
            // shown.
            imageFilter.setOpen(0);
            Log.v(TAG, "frame index = " + frameIndex);
            // 开始解码 flv

            if (frameIndex == 0 && fpixel != null) {
                frameIndex = 1;
                int[] result = FFMpegManager.getInstance().startFlvSaveRes(showPath, showWidth, showHeight);
                pixelData = new int[showWidth * showHeight];
                Log.v(TAG, "has face start ret = " + result[0]);
            }
            if (frameIndex > 0 && frameIndex <= showFrameCount) {
                imageFilter.setOpen(1);
                targetWidth = showWidth;
                targetHeight = showHeight;
                if (pixelData != null) {
                    int ret = FFMpegManager.getInstance().decodeFlvSaveRes(pixelData);
                    Log.v(TAG, "decode res 1 ret = " + ret);
                    // 0 means a frame was decoded into pixelData; on any other result the filter
                    // stays closed for this frame.
                    if (ret == 0) {
                        IntBuffer intBuff = IntBuffer.wrap(pixelData);
                        imageFilter.uploadIntBuffer(intBuff, targetWidth, targetHeight);
                    } else {
                        imageFilter.setOpen(0);
                    }
                }
                // 设置贴纸位置和大小
                positionParams[2] = (float) targetWidth / filterWidth / 2;
                positionParams[3] = (float) targetHeight / filterHeight / 2;
                positionParams[0] = 0;
                positionParams[1] = 0.2f;
                imageFilter.setHatRect(positionParams);
                frameIndex += 1;
            } else { // 开始解码loop
                if (frameIndex > showFrameCount) {
                    imageFilter.setOpen(1);
                    // Runs once at index 28, handing over from the show decoder to the loop
                    // decoder.
                    if (frameIndex == showFrameCount + 1) {
                        FFMpegManager.getInstance().stopFlvSaveRes();
                        int[] result = FFMpegManager.getInstance().startFlvSaveBk(loopPath, loopWidth, loopHeight);
                        Log.v(TAG, "start decode res2 ret = " + result[0]);
                    }
                    // With 27 show frames and an interval of 15, this rewinds the loop clip at
                    // indices 42, 57, 72 and so on.
                    if ((frameIndex - showFrameCount) % resetInterval == 0) {
                        Log.v(TAG, "reset position");
                        FFMpegManager.getInstance().resetFlvSaveBk(0);
                    }
                    targetWidth = loopWidth;
                    targetHeight = loopHeight;
                    // The pixelData allocated for the show clip is reused here, which works only
                    // because both clips share the 334x347 size.
                    if (pixelData != null) {
                        int ret = FFMpegManager.getInstance().decodeFlvSaveBk(pixelData);
                        Log.v(TAG, "decode res 2 ret = " + ret);
                        if (ret == 0) {
                            IntBuffer intBuff = IntBuffer.wrap(pixelData);
                            imageFilter.uploadIntBuffer(intBuff, targetWidth, targetHeight);
                        } else {
                            imageFilter.setOpen(0);
                        }
                    }
                    // 设置贴纸位置和大小
                    positionParams[2] = (float) targetWidth / filterWidth / 2;
                    positionParams[3] = (float) targetHeight / filterHeight / 2;
                    positionParams[0] = 0;
                    positionParams[1] = 0.2f;
                    imageFilter.setHatRect(positionParams);
                    frameIndex += 1;
                }
            }
        }
    }

}
