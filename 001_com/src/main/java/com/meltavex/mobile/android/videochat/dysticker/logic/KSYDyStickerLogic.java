/*
 * Turns face-tracking results into placement data for animated stickers, fitting the camera frame
 * and sticker texture together with CENTER_CROP geometry. Callers give the filter list with
 * setFilters and the unrotated camera size with setFrameSize, then call processFrame once per
 * frame. processFrame hands tracking to the subclass's updateTracking, then draws the background
 * through the last KSYImageAddHatFilter when the decoder has one. The fitted size is computed
 * lazily from the camera size and texture size and cached until the camera size changes.
 * Subclasses share texCenter, transform and the texture size, and position stickers with the
 * offset and fit helpers.
 */
package com.meltavex.mobile.android.videochat.dysticker.logic;

import android.graphics.Bitmap;

import com.ksyun.media.streamer.filter.imgtex.ImgTexFilter;
import com.meltavex.filter.gpuimage.util.DyStickerFrameDecoder;
import com.meltavex.filter.gpuimage.util.FlvDyStickerDecoder;
import com.meltavex.library.ksyfilter.KSYImageAddHatFilter;
import com.meltavex.library.ksyfilter.KSYImageTwoInputFilter;
import com.meltavex.mobile.android.videochat.dysticker.AngDyStickerDecoder;

import java.nio.IntBuffer;
import java.util.Arrays;
import java.util.List;

public abstract class KSYDyStickerLogic {
    private static String TAG = "KSYDyStickerLogic";
    protected float[] texCenter = {0.5f, 0.5f}; // 图片中心点
    /**
     * Four floats handed to setHatRect: subclasses put the sticker's origin in [0],[1] and its
     * width and height in [2],[3], as fractions of the fitted area, with y measured upward.
     */
    protected float[] transform = {0, 0, 0, 0};
    /**
     * Reused buffer so the background rect {0, 0, 1, 1}, the whole fitted area, is sent without a
     * new allocation each frame.
     */
    private float[] defaultParams = {0, 0, 0, 0};

    protected DyStickerFrameDecoder decoder;

    protected List<ImgTexFilter> filters;

    /**
     * Camera frame size as given, before any rotation swap; while either is 0, processFrame does
     * nothing.
     */
    private int preFrameWidth, preFrameHeight;
    private int fitWidth, fitHeight; // 最适合（fit）的宽高，即采用CENTER_CROP时显示的宽高
    /**
     * Size of the filter's output texture, read once from the first filter that reports a non-zero
     * size and kept from then on.
     */
    protected int texFrameWidth, texFrameHeight;

    public KSYDyStickerLogic(DyStickerFrameDecoder decoder) {
        this.decoder = decoder;
    }

    public final void setFilters(List<ImgTexFilter> filters) {
        this.filters = filters;
    }

    /**
     * Clears the cached fit size only when the size really changes, so it is recomputed on the
     * next get call with the rotation in force then.
     */
    public final void setFrameSize(int w, int h) {
        if (preFrameWidth != w || preFrameHeight != h) {
            preFrameWidth = w;
            preFrameHeight = h;
            fitWidth = fitHeight = 0;
        }
    }

    /**
     * At rotation 270 the picture is mirrored horizontally, so the normalized x of the centre is
     * flipped, e.g. 0.3 becomes 0.7.
     */
    protected final void mirrorCenterX(int rotation) {
        if (rotation == 270) {
            texCenter[0] = 1 - texCenter[0];
        }
    }

    /**
     * Half of the cropped-away width in rotated frame pixels; e.g. frame 720x1280 at rotation 90
     * with fitWidth 405 gives (1280 - 405) / 2 = 437.
     */
    protected final int getXOffset(int rotation) {
        int preWidth = preFrameWidth;
        if (rotation == 90 || rotation == 270) {
            preWidth = preFrameHeight;
        }
        int result = (preWidth - getFitWidth(rotation)) / 2;
        new StringBuilder("getXOffset: result = ").append(result);
        return result;
    }

    protected final int getYOffset(int rotation) { // 处理上下方向，有可能是竖屏直播也有可能是横屏直播
        int preHeight = preFrameHeight;
        if (rotation == 90 || rotation == 270) {
            preHeight = preFrameWidth;
        }
        int result = (preHeight - getFitHeight(rotation)) / 2;
        new StringBuilder("getYOffset: result = ").append(result);
        return result;
    }

    /**
     * A result of 0 counts as not computed, so a fit that truncates to 0 is recomputed on every
     * call; the cache does not depend on rotation, only on setFrameSize.
     */
    protected final int getFitWidth(int rotation) {
        if (fitWidth != 0) {
            return fitWidth;
        } else {
            computeFitSize(rotation);
            return fitWidth;
        }
    }

    protected final int getFitHeight(int rotation) {
        if (fitHeight != 0) {
            return fitHeight;
        } else {
            computeFitSize(rotation);
            return fitHeight;
        }
    }

    private int getRemainingWidth(int rotation) { // 在使用centerCrop时，贴图多出来的部分，由拍摄画面的旋转方向而确定
        int frameWidth = preFrameWidth;// 必须注意：preWidth和preHeight中保存的是没有翻转的数据。为保证计算出xOffset和yOffset的正确性，必须将其中一个翻转
        if (rotation == 90 || rotation == 270) {
            frameWidth = preFrameHeight;
        }
        return frameWidth - getFitWidth(rotation);
    }

    private int getRemainingHeight(int rotation) {
        int frameHeight = preFrameHeight;
        if (rotation == 90 || rotation == 270) {
            frameHeight = preFrameWidth;
        }
        return frameHeight - getFitHeight(rotation);
    }

    /**
     * Scales the texture's aspect ratio to fill the rotated frame on one side. E.g. frame 720x1280
     * at rotation 90 gives w=1280, h=720; texture 720x1280 has ratio 0.5625; 1.78 is not below it,
     * so fitHeight=720 and fitWidth=(int)(720*0.5625)=405.
     */
    private void computeFitSize(int rotation) { // 该模块采用CENTER_CROP的方式显示拍摄数据和贴纸
        int w = preFrameWidth;
        int h = preFrameHeight;
        if (rotation == 90 || rotation == 270) {
            // 必须注意：preWidth和preHeight中保存的是没有翻转的贴图数据。为保证计算出xOffset和yOffset的正确性，必须将其中一个翻转
            w = preFrameHeight;
            h = preFrameWidth;
        }

        // Callers reach this only after checking that texFrameWidth and texFrameHeight are
        // non-zero.
        float texRatio = (float) texFrameWidth / texFrameHeight;
        if ((float) w / h < texRatio) {
            fitWidth = w;
            fitHeight = (int) (fitWidth / texRatio);
        } else {
            fitHeight = h;
            fitWidth = (int) (fitHeight * texRatio);
        }
    }

    /**
     * Shows the background through the last hat filter in the list and always places it over the
     * whole fitted area. It returns with no change when there is no hat filter, no background
     * frames or still no texture size.
     */
    private void updateHatFilter(int resFrameIdx, boolean resetVideo) {
        // 寻找背景图片
        KSYImageAddHatFilter f = null;
        for (int i = filters.size() - 1; i >= 0; --i) { // 找到最后一个AddHatFilter（有可能前面有多个HatFilter）
            ImgTexFilter temp = filters.get(i);
            if (temp instanceof KSYImageAddHatFilter) {
                f = (KSYImageAddHatFilter) temp;
                break;
            }
        }
        if (f == null) {
            return;
        }

        if (decoder.getBkResNum() == 0) { // 没有背景图片
            return;
        }

        // The first filter that reports a size sets the shared texture size, which the mask logic
        // also uses.
        if (texFrameWidth == 0 || texFrameHeight == 0) {
            texFrameWidth = f.getOutputWidth();
            texFrameHeight = f.getOutputHeight();
        }

        if (texFrameWidth == 0 || texFrameHeight == 0) { // 获取的宽高可能仍为0，所以再判断一次
            return;
        }

        f.setOpen(1);

        // 寻找合适的背景帧(背景图片暂不做缩放)
        if (resFrameIdx % decoder.getBkResNum() == 0 || resetVideo) {
            decoder.seekBkFrame(resFrameIdx % decoder.getBkResNum());
        }
        // FLV decoders supply raw pixels, and Ang decoders supply a Bitmap; any other decoder type
        // uploads nothing.
        if (decoder instanceof FlvDyStickerDecoder) {
            IntBuffer buffer = decoder.getBkBuffer();
            if (buffer != null) {
                f.uploadIntBuffer(buffer, decoder.getBkWidth(), decoder.getBkHeight());
            }
        } else if (decoder instanceof AngDyStickerDecoder) {
            Bitmap bitmap = decoder.getBkBitmap();
            if (bitmap != null) {
                f.setBitmapIfValid(bitmap);
            }
        }
        defaultParams[3] = defaultParams[2] = 1;
        defaultParams[0] = defaultParams[1] = 0;
        f.setHatRect(defaultParams);
    }

    private void uploadBackgroundFrame(KSYImageTwoInputFilter f) {
        if (decoder instanceof FlvDyStickerDecoder) {
            IntBuffer buffer = decoder.getBkBuffer();
            if (buffer != null) {
                f.uploadIntBuffer(buffer, decoder.getBkWidth(), decoder.getBkHeight());
            }
        } else if (decoder instanceof AngDyStickerDecoder) {
            Bitmap bitmap = decoder.getBkBitmap();
            if (bitmap != null) {
                f.setBitmapIfValid(bitmap);
            }
        }
    }

    /**
     * Sends the current sticker frame to the filter in the form its decoder type gives; a null
     * buffer or bitmap leaves the filter's last image in place.
     */
    protected final void uploadPreviewFrame(KSYImageTwoInputFilter f) {
        if (decoder instanceof FlvDyStickerDecoder) {
            IntBuffer buffer = decoder.getResBuffer();
            if (buffer != null) {
                f.uploadIntBuffer(buffer, decoder.getResWidth(), decoder.getResHeight());
            }
        } else if (decoder instanceof AngDyStickerDecoder) {
            Bitmap bitmap = decoder.getResBitmap();
            if (bitmap != null) {
                f.setBitmapIfValid(bitmap);
            }
        }
    }

    /**
     * Implementations find their mask filter, turn it on or off, and set its image, rotation and
     * rect from the face points; the other arguments come straight from processFrame.
     */
    protected abstract void updateTracking(int[] faceRect, int[] factPt, int resFrameIdx, boolean resetVideo, int rotation, int screenDirection);

    /**
     * Per-frame entry point. faceRect and factPt come from the face tracker, and resFrameIdx is
     * the frame counter used to pick sticker frames.
     */
    public final void processFrame(int[] faceRect, int[] factPt, int resFrameIdx, boolean resetVideo, boolean isFlipVertical, int rotation, int screenDirection) {
        new StringBuilder("**  FaceRect = ").append(Arrays.toString(faceRect));
        new StringBuilder("**  FactPts = ").append(Arrays.toString(factPt));
        new StringBuilder("**  resFrameIdx = ").append(resFrameIdx);
        new StringBuilder("**  resetVideo = ").append(false);
        new StringBuilder("**  isFlipVertical = ").append(isFlipVertical);
        new StringBuilder("**  rotation = ").append(rotation);
        new StringBuilder("**  phoneDirection = ").append(screenDirection);
        new StringBuilder("**  mPreFrameWidth = ").append(preFrameWidth).append(" mPreFrameHeight = ").append(preFrameHeight);
        new StringBuilder("**  mTexFrameWidth = ").append(texFrameWidth).append(" mTexFrameHeight = ").append(texFrameHeight);

        // Until setFrameSize and setFilters have been called with real values, no filter is
        // touched.
        if ((preFrameWidth == 0) || (preFrameHeight == 0) || filters == null || filters.isEmpty()) {
            return;
        }

        // resetVideo is passed on as false here, so sticker and background frames are re-seeked
        // only when the index wraps.
        updateTracking(faceRect, factPt, resFrameIdx, false, rotation, screenDirection);
        if (decoder.hasBackground()) {
            updateHatFilter(resFrameIdx, false);
        }
    }
}
