/*
 * Composes a short video on a background thread from the settings held in the
 * ShortVideoEditSaveInfo and GPUImageTuningParameter singletons. start() checks its arguments,
 * fills the job fields of the one shared instance and launches run() on a new thread. run() calls
 * prepare(), then a frame loop, then release(), in that order. prepare() trims the working file
 * and cuts or mixes music, then opens the decoder and encoder. The loop decodes, crops, filters
 * and encodes each frame into a temp mp4, which is then muxed with the working audio into the
 * destination by an ffmpeg command.
 */
package com.meltavex.mobile.android.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.meltavex.filter.gpuimage.DynamicStickersType;
import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.filter.gpuimage.GPUImageFilterNew;
import com.meltavex.filter.gpuimage.GPUImageNew;
import com.meltavex.filter.gpuimage.GPUImageTuningParameter;
import com.meltavex.filter.gpuimage.RRFilterForVideo;
import com.meltavex.filter.gpuimage.util.DyStickers;
import com.meltavex.filter.gpuimage.util.DyStickersParam;
import com.meltavex.filter.gpuimage.util.FaceInfo;
import com.meltavex.library.mp3cutter.Mp3Cutter;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.edit.IVideoInfoMerge;
import com.meltavex.mobile.android.video.entity.ShortVideoEditSaveInfo;
import com.meltavex.mobile.android.video.utils.FileUtils;
import com.meltavex.videoaudio.sdk.FFMpegManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 短视频 制作
 */
public class VideoProductManager implements Runnable {
    /**
     * Volatile so that the double-checked locking in getInstance() never hands out a partly built
     * instance.
     */
    private static volatile VideoProductManager instance;
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    private int totalFrames = 0;
    /**
     * Holds the width argument of start() until prepare() divides frameRate by it and resets it to
     * 1.
     */
    private int frameStep = 0;
    private int frameRate = 0;
    /**
     * Rotation reported by the decoder; when it is 90 modulo 180, prepare() swaps the output width
     * and height.
     */
    private int rotate = 0;
    private GPUImageNew gpuImage;

    private IVideoComposeListener composeListener = null;
    private String TAG = "VideoProductManager";
    /**
     * 是否正在进行合成
     */
    private boolean mIsRunning = false;
    /**
     * Replaced by each start(); the frame loop exits when it runs on a thread other than the one
     * stored here.
     */
    private Thread thread = null;
    /**
     * 是否已取消合成
     */
    private volatile boolean cancelled = true;
    /**
     * Per-frame face data copied from the save info; the lookup in run() expects entries in
     * ascending frame index order.
     */
    private ArrayList<FaceInfo> faceInfos = new ArrayList<FaceInfo>();
    private GPUImageFilterNew filter;
    private GPUImageTuningParameter tuningParam;
    private boolean faceInfoEnabled = false;
    private IVideoInfoMerge mergeListener;

    // 需要额外处理的步骤数
    private int processStepCount = 0;
    /**
     * workPath starts as the caller's working file and is redirected by prepare() to the cut or
     * mixed audio; the final mux reads it as its second input.
     */
    private String srcPath;
    private String workPath;
    private String destPath;
    private String coverDir;
    private DyStickers dynamicStickers;
    /**
     * True when start() copied a ready-made cover, so run() skips saving one from a rendered
     * frame.
     */
    private boolean coverSaved = false;

    /**
     * Encoder output of the frame loop; it holds video only until the final mux writes destPath.
     */
    private String mTempFile;
    private FrameDataCropHelper frameCropHelper;
    /**
     * outWidth/outHeight are the encoder size, already swapped for rotation;
     * presetWidth/presetHeight keep the unswapped size and are used as the face preview size.
     */
    private int outWidth, outHeight;
    private int presetWidth, presetHeight;
    /**
     * Frame bounds of the edit, -1 until prepare() reads them; the loop seeks only when both are
     * positive.
     */
    private int startPos = -1;
    private int endPos = -1;
    /**
     * Makes release() act once per prepare(): prepare() clears it and release() sets it, so a
     * second release() call returns at once.
     */
    private AtomicBoolean stopped = new AtomicBoolean(false);

    /**
     * Only one instance exists, made through getInstance() with the application context. The
     * thread created here is replaced by every start().
     */
    private VideoProductManager(Context context) {
        // 初始化ffmpeg 环境
        // 设置当前上下文
        FFMpegManager.getInstance().setContext(context);
        gpuImage = new GPUImageNew(context);

        thread = new Thread(this);
        dynamicStickers = new DyStickers(context, true);
    }

    /**
     * 保存封面
     *
     * @param bitmap 封面图片
     */
    private void saveCover(Bitmap bitmap) {
        // A null or recycled frame is ignored, so no cover file is written for it.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        File dir = new File(coverDir);
        if (!dir.exists()) {
            dir.mkdir();
        }
        // The file is named from the coverName that start() sets, and any older file with that
        // name is deleted first.
        File f = new File(FileUtils.getCoverPath(ShortVideoEditSaveInfo.getInstance().coverName));
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                out.flush();
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Double-checked locking; the first caller builds the instance with the application context.
     */
    public static VideoProductManager getInstance() {
        if (instance == null) {
            synchronized (VideoProductManager.class) {
                if (instance == null) {
                    instance = new VideoProductManager(
                            RenrenApplication.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * 准备解码 编码
     */
    private boolean prepare() {
        // Resets the once-only guard of release() and the step count, because the instance is
        // reused for every compose.
        stopped.set(false);
        processStepCount = 0;
        String absoultVideo = ShortVideoEditSaveInfo.getInstance().outputPath;
        String absoultAudio = ShortVideoEditSaveInfo.getInstance().tempPath;

        // Trims only when startTime is at least 0 and endTime is above 0, and counts a step only
        // if the span differs from during. E.g. 2000 and 7000 with during 10000 count a step and
        // crop 00:00:02 to 00:00:07.
        if (ShortVideoEditSaveInfo.getInstance().startTime >= 0 && ShortVideoEditSaveInfo.getInstance().endTime > 0) {
            // 视频不完整
            if (ShortVideoEditSaveInfo.getInstance().endTime - ShortVideoEditSaveInfo.getInstance().startTime != ShortVideoEditSaveInfo.getInstance().during) {
                processStepCount++;
            }
            // The working file is moved aside to a temp path, cropped back into workPath, and the
            // temp copy is then deleted.
            String outputVideo = FileUtils.moveFile(workPath, FileUtils.getTempFilePath("cropSrc"));
            String startTime = formatTime(ShortVideoEditSaveInfo.getInstance().startTime);
            String endTime = formatTime(ShortVideoEditSaveInfo.getInstance().endTime);
            FFMpegManager.getInstance().cropVideo(outputVideo, startTime, endTime, workPath);
            FileUtils.deleteFile(outputVideo);
        }
        // 音乐发生了变化
        if (ShortVideoEditSaveInfo.getInstance().hasSaved) {
            processStepCount++;
            String cuttedAudio = cutAudio(ShortVideoEditSaveInfo.getInstance().musicPath);
            // 截取声音+混音
            if (cuttedAudio != null && ShortVideoEditSaveInfo.getInstance().enabled) {
                String mixedAudio = cuttedAudio + ".merged";
                deleteIfExists(mixedAudio);
                FFMpegManager.getInstance().mixAudio(workPath, cuttedAudio, mixedAudio);
                workPath = mixedAudio;
            } else if (cuttedAudio != null) {
                workPath = cuttedAudio;
            }
        }
        // A fresh tuning instance copies filter, mirroring and sticker type from the shared one,
        // so the live preview settings are not touched during compose.
        tuningParam = GPUImageTuningParameter.createInstance();
        tuningParam.setFilterType(GPUImageTuningParameter.getInstance().getFilterType());
        tuningParam.setMirrorInput(GPUImageTuningParameter.getInstance().isMirrorInput());
        tuningParam.setStickersType(GPUImageTuningParameter.getInstance().getStickersType());
        tuningParam.markInitialized(true);

        DyStickersParam param = GPUImageTuningParameter.getInstance()
                .getStickers().toParam();
        // The sticker background flag comes from the loaded parameters, and a step is counted for
        // any sticker type other than none.
        dynamicStickers.load(param);
        tuningParam.setHatBkEnabled(param.ifHasBackground);
        tuningParam.setStickers(dynamicStickers);
        if (DynamicStickersType.NO_STICKER != dynamicStickers.stickerType) {
            processStepCount++;
        }
        // 编辑的精确帧
        startPos = ShortVideoEditSaveInfo.getInstance().beginPos;
        endPos = ShortVideoEditSaveInfo.getInstance().endPos;

        // The indices read are [1] width, [2] height, [3] frame count and [5] rotation; [3] and
        // [4] must be positive. Fails on an empty result, or on a nonzero [0] with neither width
        // nor height positive.
        int[] decodeInfo = FFMpegManager.getInstance().startDecodeMp4(
                FFMpegManager.COMPOSE_DECODER, srcPath);
        if (decodeInfo.length == 0
                || (decodeInfo[0] != 0 && decodeInfo[1] <= 0 && decodeInfo[2] <= 0)
                || decodeInfo[3] <= 0 || decodeInfo[4] <= 0) {
            return false;
        }
        mVideoWidth = decodeInfo[1];
        mVideoHeight = decodeInfo[2];
        totalFrames = decodeInfo[3];
        rotate = decodeInfo[5];

        // The crop helper maps each decoded frame from the source size to the output size that the
        // save info supplies.
        frameCropHelper = new FrameDataCropHelper();
        frameCropHelper.setSourceSize(mVideoWidth, mVideoHeight);
        frameCropHelper
                .setCropSize(ShortVideoEditSaveInfo.getInstance().decodedFrames,
                        ShortVideoEditSaveInfo.getInstance().encodedFrames);
        outWidth = ShortVideoEditSaveInfo.getInstance().decodedFrames;
        outHeight = ShortVideoEditSaveInfo.getInstance().encodedFrames;
        presetWidth = outWidth;
        presetHeight = outHeight;
        // With filter F1 a step is counted only when the source already has the output size; for
        // R000 no step is counted.
        if (GPUImageTuningParameter.getInstance().getFilterType() != FilterType.R000
                && (mVideoWidth == outWidth && mVideoHeight == outHeight || GPUImageTuningParameter
                .getInstance().getFilterType() != FilterType.F1)) {
            processStepCount++;

        }
        // 旋转90度时交换宽高
        if (rotate % 180 == 90) {
            int temp = outWidth;
            outWidth = outHeight;
            outHeight = temp;
        }
        // Integer division: fps 25 with width 2 gives 12 frames per second. After this frameStep
        // is 1 and the encoder gets a bitrate of 2000000.
        frameRate /= frameStep;
        frameStep = 1;
        int encodeResult = FFMpegManager.getInstance().startEncodeMp4(mTempFile, outWidth,
                outHeight, frameStep, frameRate, 2000000, 0, 0, false);
        // The decoder opened above is stopped here, because run() does not call release() when
        // prepare() fails.
        if (encodeResult < 0) {
            FFMpegManager.getInstance().stopDecodeMp4(FFMpegManager.COMPOSE_DECODER);
            return false;
        }
        tuningParam.setRotation(rotate);
        // The filter is built with the decoder rotation and the mirroring flag and installed in
        // the renderer, which gets the same rotation.
        filter = RRFilterForVideo.getInstance(RenrenApplication.getContext())
                .createFilter(tuningParam.getFilterType(), null, rotate,
                        false, tuningParam.isMirrorInput());
        gpuImage.setFilter(filter);
        gpuImage.setRotate(rotate);
        ShortVideoEditSaveInfo.getInstance().stickerCount = processStepCount;
        return true;
    }

    /**
     * Stops encoder and decoder, frees the renderer and sticker decoding, and drops the tuning
     * copy. Thanks to the stopped flag, the body runs only once after each prepare().
     */
    private void release() {
        if (stopped.get()) {
            return;
        }
        stopped.set(true);
        FFMpegManager.getInstance().stopEncodeMp4();
        FFMpegManager.getInstance().stopDecodeMp4(FFMpegManager.COMPOSE_DECODER);

        gpuImage.releaseRenderer();
        dynamicStickers.stopDecoding();
        tuningParam = null;
    }

    /**
     * A null list leaves the current face data unchanged.
     */
    private void setFaceInfos(ArrayList<FaceInfo> infos) {
        if (infos != null) {
            faceInfos.clear();
            faceInfos.addAll(infos);
        }
    }

    private ArrayList<FaceInfo> getFaceInfos() {
        return faceInfos;
    }

    /**
     * Turns milliseconds into HH:MM:SS and drops the sub-second part; 3725000 gives 3725 s, so
     * hour 1, minute 2, second 5, giving "01:02:05".
     */
    private static String formatTime(long time) {
        int tm = (int) (time / 1000);
        int hour = tm / 3600;
        int second = tm % 3600;
        int minute = second / 60;
        second = second % 60;

        DecimalFormat format = new DecimalFormat("00");
        return format.format(hour) + ":" + format.format(minute) + ":"
                + format.format(second);
    }

    /**
     * Returns null when external storage is not mounted.
     */
    private static String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();// 获取根目录
        }
        if (sdDir != null) {
            return sdDir.toString();
        }
        return null;
    }

    /**
     * 设置当前 是否需要处理人脸信息
     */
    private void setFaceInfoEnabled(boolean faceInfoEnabled) {
        this.faceInfoEnabled = faceInfoEnabled;
    }

    /**
     * A null or empty path is ignored.
     */
    private static void deleteIfExists(String path) {
        if (path == null || path.length() == 0) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 裁剪音乐
     */
    private String cutAudio(String tempPcm) {

        // Both values are in seconds: startRatio/1000, and (startRatio+endRatio)/1000; 3000 and
        // 10000 give 3.0 and 13.0.
        double start, dur;
        start = ShortVideoEditSaveInfo.getInstance().startRatio / (1000.0);
        dur = (ShortVideoEditSaveInfo.getInstance().startRatio + ShortVideoEditSaveInfo
                .getInstance().endRatio) / (1000.0);
        // Output names are made by appending suffixes to the input path, and older outputs are
        // removed first. The intermediate file is deleted after conversion. An IOException returns
        // null, so prepare() keeps the old workPath.
        String cuttedSrc = tempPcm + ".cutted";
        String cuttedMp3 = cuttedSrc + ".wav";
        try {
            deleteIfExists(cuttedSrc);
            deleteIfExists(cuttedMp3);
            Mp3Cutter.cut(tempPcm, cuttedSrc, start, dur);
            FFMpegManager.getInstance().convertAudio(cuttedSrc, cuttedMp3, 0);
            new File(cuttedSrc).delete();
            return cuttedMp3;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 设置编辑监听器
     */
    public final void setComposeListener(IVideoComposeListener listener) {
        composeListener = listener;
    }

    public final void setMergeListener(IVideoInfoMerge listener) {
        mergeListener = listener;
    }

    /**
     * 合成微电影 mp4 压缩
     *
     * @param srcMp4  源头mp4文件
     * @param destMp4 输出的mp4文件
     * @param cover   封面目录
     */
    public final boolean start(String srcMp4, String workPath, String destMp4,
                               String cover, int width, int fps) {
        // Rejects empty paths, a non-positive width or fps, and a call made while a compose is
        // running.
        if (srcMp4 == null || srcMp4.length() == 0 || workPath == null
                || workPath.length() == 0 || destMp4 == null
                || destMp4.length() == 0 || cover == null || cover.length() == 0
                || width <= 0 || fps <= 0 || mIsRunning) {
            return false;
        }
        mIsRunning = true;
        // The cover name is the user id followed by the current time in milliseconds, and also
        // names the cover file and the result path.
        ShortVideoEditSaveInfo.getInstance().coverName = "" + Variables.user_id
                + System.currentTimeMillis();
        // filterName may hold the path of a ready-made cover. If it exists, it is copied to the
        // new cover path and deleted, and the frame loop then skips saving a cover.
        if (!TextUtils.isEmpty(ShortVideoEditSaveInfo.getInstance().filterName)) {
            File file = new File(ShortVideoEditSaveInfo.getInstance().filterName);
            if (file.exists()) {
                FileUtils.copyFile(ShortVideoEditSaveInfo.getInstance().filterName,
                        FileUtils.getCoverPath(ShortVideoEditSaveInfo.getInstance().coverName));
                FileUtils.deleteFile(ShortVideoEditSaveInfo.getInstance().filterName);
                coverSaved = true;
            } else {
                coverSaved = false;
            }
        } else {
            coverSaved = false;
        }
        // filterName is redirected to the cover path in every case before the source file is
        // checked.
        ShortVideoEditSaveInfo.getInstance().filterName = FileUtils
                .getCoverPath(ShortVideoEditSaveInfo.getInstance().coverName);
        File file = new File(srcMp4);
        // The running flag is cleared because no thread will be started to clear it.
        if (!file.exists()) {
            mIsRunning = false;
            return false;
        }
        ArrayList<FaceInfo> infos = ShortVideoEditSaveInfo.getInstance()
                .getFaceInfos();
        if (infos != null) {
            faceInfos.clear();
            faceInfos.addAll(infos);
        }
        // Face processing follows the save info's filtered flag.
        faceInfoEnabled = ShortVideoEditSaveInfo.getInstance().filtered;
        srcPath = srcMp4;
        this.workPath = workPath;
        destPath = destMp4;
        coverDir = cover;
        frameStep = width;
        frameRate = fps;
        cancelled = false;
        // 如果输出文件存在需要首先删除
        deleteIfExists(destPath);

        // 临时视频文件
        mTempFile = FileUtils.createTempVideoPath();
        // A new thread for each job, because the loop compares the current thread to this field.
        thread = new Thread(this);
        thread.start();
        return true;
    }

    /**
     * 取消合成
     *
     * @return 操作是否成功
     */
    public final boolean cancel() {
        // The loop checks the flag on every iteration; afterwards a listener gets onComposeFailed.
        // The method returns true whether or not a job was running.
        cancelled = true;
        try {
            if (thread != null) {
                thread.interrupt();
                thread = null;
            }
        } catch (Exception e) {
        }

        return true;
    }

    public final boolean isRunning() {
        return mIsRunning;
    }

    @Override
    public void run() {
        boolean ready = prepare();
        if (ready) {
            // One ARGB int per output pixel, reused for every encoded frame.
            int[] arrPixels = new int[outWidth * outHeight];

            try {
                if (faceInfoEnabled) {
                    gpuImage.initRenderer(outWidth, outHeight, true);
                } else {
                    gpuImage.initRenderer(outWidth, outHeight, false);
                }
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
                release();
                // On this path, when prepare() fails and when muxing fails, onComposeStart is the
                // only callback issued; the listeners take it as the end of a failed compose.
                if (composeListener != null) {
                    composeListener.onComposeStart();
                }
                mIsRunning = false;
                return;
            }
            // The cover frame is startPos when subtitleIndex is -1, or else offset from it:
            // startPos 30 with index 12 gives frame 42.
            int middleFrame = ShortVideoEditSaveInfo.getInstance().subtitleIndex;
            int coverPos = middleFrame == -1 ? startPos : middleFrame + startPos;
            int posNow = 0;
            // Seeks only when both bounds are positive; otherwise decoding starts at position 0.
            if (startPos > 0 && endPos > 0) {
                posNow = startPos;
                FFMpegManager.getInstance().seek(FFMpegManager.COMPOSE_DECODER, startPos);
            }
            FaceInfo faceInfo = null;
            int posFace = 0;
            int catchPos = 0;
            // Finds the last face entry at or before posNow. Entries at frames 0, 20 and 45 with
            // posNow 30 give catchPos 20 and posFace 1.
            if (faceInfoEnabled) {
                for (int i = 0; i < faceInfos.size(); i++) {
                    int pos = faceInfos.get(i).getFrameIndex();
                    if (pos > posNow) {
                        break;
                    }
                    catchPos = pos;
                    posFace = i;
                }

            }
            // Runs up to ten positions past the reported frame count: with totalFrames 100, the
            // last position tried is 111.
            while (!cancelled && posNow <= totalFrames + 10) {
                // When the field is set, the loop stops if a newer start() replaced the thread or
                // the thread was interrupted.
                if (thread != null) {
                    if (!Thread.currentThread().equals(thread)) {
                        break;
                    }
                    if (Thread.currentThread().isInterrupted()) {
                        break;
                    }
                }
                // 更新pos
                int pos = posNow + 1;
                if (endPos > 0 && pos > endPos) {
                    break;
                }
                try {
                    // 需要对数据进行裁剪
                    int[] decodeData = FFMpegManager.getInstance().decodingMp4(
                            FFMpegManager.COMPOSE_DECODER);
                    // 解码失败的帧直接跳过
                    if (decodeData != null && decodeData.length != 0) {
                        Bitmap bitmap = frameCropHelper.fillPixels(decodeData);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            // 更新人脸数据
                            if (faceInfoEnabled) {
                                // Face data advances when the previous frame was the catch
                                // position or no face is loaded yet. catchPos then becomes the
                                // next entry's frame, or -1 when none is left, and is moved to pos
                                // if that entry is for the previous frame.
                                boolean noFace = faceInfo == null;
                                if (pos - 1 == catchPos || noFace) {
                                    if (posFace < faceInfos.size()) {
                                        faceInfo = faceInfos.get(posFace++);
                                        catchPos = posFace < faceInfos.size()
                                                ? faceInfos.get(posFace).getFrameIndex() : -1;
                                        if (catchPos == pos - 1) {
                                            catchPos = pos;
                                        }
                                    } else {
                                        catchPos = -1;
                                    }
                                    if (faceInfo != null) {
                                        tuningParam.setPreviewSize(presetWidth,
                                                presetHeight);
                                        tuningParam
                                                .setStickerMode(faceInfo.getStickerMode());
                                        int[] facePixels = faceInfo.getFacePixels();
                                        faceInfo.prepareFace();
                                        tuningParam.process(filter, facePixels,
                                                faceInfo.getFaceRect(), faceInfo.getRotation(), noFace);
                                    }
                                }
                            }
                            // The merge listener gets each rendered frame three times: as a static
                            // bitmap, as a chart at pos, and as a frame at the output width.
                            Bitmap resultBitmap = gpuImage.renderBitmap(bitmap);
                            if (mergeListener != null) {
                                mergeListener.mergeStaticBitmap(resultBitmap);
                                mergeListener.mergeChartAt(resultBitmap, pos, outWidth);
                                mergeListener.mergeFrameAt(resultBitmap, outWidth);
                            }
                            // 未保存封面时, 在开始帧、开始后第3帧或封面帧保存封面
                            if (!coverSaved) {
                                if (pos == startPos || pos == startPos + 3
                                        || pos == coverPos) {
                                    saveCover(resultBitmap);
                                }
                            }
                            // 编码

                            resultBitmap.getPixels(arrPixels, 0,
                                    resultBitmap.getWidth(), 0, 0,
                                    resultBitmap.getWidth(),
                                    resultBitmap.getHeight());
                            FFMpegManager.getInstance().encodingMp4(arrPixels);

                            if (this.composeListener != null) {
                                // E.g. pos 50 of 200 gives 25; since pos can go past totalFrames,
                                // the value can exceed 100.
                                int progress = (int) Math.floor((pos / (float) totalFrames) *
                                        100);
                                composeListener.onComposeProgress(progress);
                                Methods.logInfo(TAG, "pos:" + pos + " progress:" + progress +
                                        " totalFrames:" + totalFrames);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The position advances even when a frame failed to decode, so a failed frame is
                // skipped and not retried.
                posNow = pos;
            }
            // The renderer is released a second time because release() returns early when it has
            // already run.
            release();
            gpuImage.releaseRenderer();
            // A cancelled job with a compose listener ends here without muxing. With no compose
            // listener set, this check is skipped and the code goes on to mux.
            if (composeListener != null && cancelled) {
                composeListener.onComposeFailed();
                if (mergeListener != null) {
                    mergeListener.release();

                }
                mIsRunning = false;
                return;
            }
            String[] cmds;
            // When the working audio exists, the video stream is copied and the audio re-encoded
            // to AAC at 32k; otherwise only the video is copied. "-y" overwrites destPath.
            if (new File(workPath).exists()) {
                cmds = new String[]{"ffmpeg", "-y", "-i", mTempFile, "-i",
                        workPath, "-c:v", "copy", "-c:a", "aac", "-b:a",
                        "32k", destPath};
            } else {
                cmds = new String[]{"ffmpeg", "-y", "-i", mTempFile, "-c:v",
                        "copy", destPath};
            }

            try {
                FFMpegManager.getInstance().runCommand(cmds);
            } catch (Exception e) {
                e.printStackTrace();
                if (composeListener != null) {
                    composeListener.onComposeStart();
                }
                if (mergeListener != null) {
                    mergeListener.release();
                }
                mIsRunning = false;
                return;
            }
            // The stored result path is the destination with the cover name attached by FileUtils.
            ShortVideoEditSaveInfo.getInstance().resultPath = destPath;
            ShortVideoEditSaveInfo.getInstance().resultPath = FileUtils.attachCoverName(
                    ShortVideoEditSaveInfo.getInstance().resultPath,
                    ShortVideoEditSaveInfo.getInstance().coverName);
            // Success is reported unless cancel() was called while muxing; in both outcomes the
            // merge listener is released.
            if (composeListener != null) {
                if (!cancelled) {
                    composeListener.onComposeSuccess();
                    if (mergeListener != null) {
                        mergeListener.release();
                    }
                } else {
                    composeListener.onComposeFailed();
                    if (mergeListener != null) {
                        mergeListener.release();
                    }

                }
            }

        } else if (composeListener != null) {
            composeListener.onComposeStart();
        }
        // Cleared last, so a new start() is accepted only once the job has fully finished.
        mIsRunning = false;
    }

}
