/*
 * Previews recorded clips or a cut video inside a Fragment and lets the user pick a colour filter,
 * reverse playback, mute the voice track or toggle filter background music, then hands these
 * settings to a synthesis step. onCreateView reads view ids, directories and any saved state from
 * the view model, builds the GPU filters and starts playback. Playback runs on up to three
 * background threads: one advances a frame index every 40 ms, one streams voice WAV bytes into an
 * AudioTrack and one streams background music. The threads share the isPaused, isBackward,
 * isNoAudio and isMusicOn flags, and each restart path calls stop() before starting new threads.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.filter.gpuimage.FilterType;
import com.meltavex.filter.gpuimage.GPUImageFilterGroupNewBlend;
import com.meltavex.filter.gpuimage.GPUImageFilterNew;
import com.meltavex.filter.gpuimage.GPUImageNew;
import com.meltavex.filter.gpuimage.GPUImageView;
import com.meltavex.filter.gpuimage.filter.ShortVideoFilter;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.shortvideo.ModInterface;
import com.meltavex.mobile.android.shortvideo.entity.CutVideoEntity;
import com.meltavex.mobile.android.shortvideo.entity.ShortVideoMediaManager;
import com.meltavex.mobile.android.shortvideo.model.PreviewViewModel;
import com.meltavex.mobile.android.shortvideo.model.RecordPiece;
import com.meltavex.mobile.android.shortvideo.product.VideoProductManager;
import com.meltavex.mobile.android.shortvideo.util.DialogManager;
import com.meltavex.mobile.android.shortvideo.util.LogUtils;
import com.meltavex.mobile.android.shortvideo.util.PreviewUtils;
import com.meltavex.mobile.android.shortvideo.util.ThreadUtils;
import com.meltavex.mobile.android.shortvideo.utils.FFMpegManager;
import com.meltavex.mobile.android.shortvideo.utils.GetPicFromFFmpegUtils;
import com.meltavex.mobile.android.shortvideo.utils.VideoSynthesis;
import com.meltavex.mobile.android.video.utils.FilterPackageMusicName;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Fragment that is also its own click listener and a ModInterface.Trigger callback.
 * attachViewModel must be called before the fragment creates its view, because every layout id,
 * view id, directory and saved setting is read through viewModel.
 */
public class PreviewBaseView extends Fragment implements View.OnClickListener, ModInterface.Trigger {

    /**
     * Log tag passed to LogUtils when the working directories cannot be read.
     */
    static final String TAG = PreviewBaseView.class.getSimpleName();
    /**
     * Supplies layout and view ids by name, strings, the saved "middle_state" bundle and the
     * trigger used for outgoing events; assigned only by attachViewModel.
     */
    PreviewViewModel viewModel;
    /**
     * Handler bound to the thread that constructs the fragment; background runnables post playback
     * restarts and view changes through it, and DialogManager calls receive it so dialog updates
     * run there.
     */
    Handler uiHandler = new Handler();
    private ViewGroup frameContainer; // 显示视频帧的容器
    private View backButton; // 返回按钮
    private View musicButton; // 音乐按钮
    private View nextStepButton; // 下一步按钮
    private View playButton; // 播放按钮

    // 是否暂停播放
    boolean isPaused = false;

    // 录制片段
    List<RecordPiece> recordPieces;

    File tempFile;
    File reverseTempFile;

    /**
     * Index into PreviewUtils.SequenceMode.values(); 0 plays pieces in recorded order with their
     * original audio, any other value plays them in reverse with each piece's reversedPath audio.
     * switchSequenceMode steps it modulo the number of modes.
     */
    int sequenceMode = 0;

    private VideoProductManager productManager;

    // 预览控件
    GPUImageView previewSurfaceView;

    // 音频播放相关
    Thread videoThread; // 视频播放线程
    /**
     * Threads returned by ThreadUtils.runWithDelay; stop() interrupts each one and sets the field
     * back to null, and play() uses a non-null value to tell that a previous run exists.
     */
    Thread audioThread; // 音频播放线程
    /**
     * Voice track, created by createPlaybackTrack and released by releasePlaybackTrack; the audio
     * threads copy this reference into a local when they start, so replacing the field does not
     * redirect a running thread.
     */
    AudioTrack audioTrack = null;
    /**
     * Read buffer of bufferSize bytes, reallocated each time an audio thread starts.
     */
    byte[] audioBuffer = null;

    // 背景音乐播放相关
    Thread mixThread; // 背景音乐线程
    /**
     * Background music track, rebuilt by startMixThread each time music playback starts and
     * released with the voice track on pause and synthesis.
     */
    AudioTrack mixTrack = null;
    byte[] mixBuffer = null;

    /**
     * Byte size shared by both AudioTracks and both read buffers; stays 0 until onCreateView sets
     * it, so no track may be built before that.
     */
    int bufferSize = 0;
    /**
     * Playback order from PreviewUtils.buildPlaybackOrder; the video thread takes element 0 of
     * each array as the frame index. A null list means recorded-piece playback has not been
     * prepared yet, which the play-button handler checks.
     */
    private LinkedList<int[]> sequenceFrames;
    private Iterator<int[]> sequenceIterator;
    private MediaPlayer mediaPlayer;
    /**
     * inputDirectory + "cache" + separator; holds 0.wav, 0.rev.wav, the source frame for blurring
     * and the generated blur frames.
     */
    String cacheDirectory;
    String genDirectory;
    /**
     * Restored from the "audioPath" key of the saved state and passed unchanged to addProductTask;
     * invoke writes it back under the same key.
     */
    String audioFilePath;
    /**
     * Ordered WAV paths the recorded-piece audio thread plays back to back; rebuilt when the
     * playback direction changes, while the thread reads its own copy.
     */
    LinkedList<String> playlistPaths;
    /**
     * Set by the video thread only when it runs out of frames without being interrupted; play()
     * clears both end flags before each run.
     */
    boolean trackEnded;
    /**
     * Set by the audio thread after its loop ends for any reason, including a failed read.
     */
    boolean audioEnded;

    // 合成相关
    long taskId;
    /**
     * True once synthesis starts or the fragment pauses; the runnable posted after blur generation
     * returns early when it is set, so playback is not restarted behind a finished screen.
     * onResume clears it.
     */
    boolean isFinished = false;
    /**
     * Synthesis output file: the parent folder of outputDirectory plus the current time in
     * milliseconds and ".jps".
     */
    String outputPath = null;
    private View backwardButton;
    private View noAudioButton;
    /**
     * Filter currently shown; anything other than NORMAL makes frame rendering go through gpuImage
     * and turns on filter background music.
     */
    FilterType filterType;
    /**
     * Filter attached to previewSurfaceView; when it is a GPUImageFilterGroupNewBlend it is
     * destroyed before being replaced and in onDestroy.
     */
    GPUImageFilterNew previewFilter;

    /**
     * stepOne is the sequenceMode value at which switchSequenceMode generates blur frames before
     * playing in reverse the first time.
     */
    private static int stepOne = 1;
    private static int stepTwo = 2;
    private int pieceCounter;
    private int pieceIndex;
    private int sliceIndex;
    private int videoFrameIndex;
    private int audioSampleIndex;
    private int bufferOffset;
    private int sampleOffset;
    private LinkedList<int[]> frameQueue;
    private Iterator<int[]> frameQueueIterator;
    private boolean isLooping;
    private int audioEncodingFormat;
    private int audioChannelConfig;
    private int streamMode;
    private String tempPath;
    private int pendingIndex;
    private int pendingMode;
    // GPUImage 实例
    GPUImageNew gpuImage;
    // 水印图片视图
    private ImageView previewImageView = null;
    // 水印图片
    private Bitmap watermarkBitmap = null;
    // 进度条视图
    AlertDialog progressDialog;
    ProgressBar progressBar;
    // 开始拍摄视频到编辑页面,从相册选择视频到编辑页面
    int videoSource;

    // 进度数字
    float progressValue = 0.0f;
    // 水印上的用户名
    private String user_name = null;
    // 水印资源 id
    private int short_video_logo;
    /**
     * File holding the composed watermark PNG; created by createWatermarkImage when missing and
     * handed to the product manager.
     */
    private String watermarkPath = null;
    boolean isCutVideo = false;
    /**
     * isBackward selects reversed audio and reversed frame order; isNoAudio skips the voice
     * thread; hasBackMusic is true when a non-NORMAL filter supplies music; isMusicOn lets the
     * user turn that music off.
     */
    boolean isBackward = false;
    boolean isNoAudio = false;
    boolean hasBackMusic = false;
    boolean isMusicOn = true;
    /**
     * Set while a filter change runs in the background; every filter button click is ignored until
     * it is cleared.
     */
    boolean isFilterApplying = false;
    // 是否合成视频
    boolean isSynthesizing = false;
    boolean isPausedByLifecycle = false;
    String audioWavPath = null;
    String reversedWavPath = null;
    /**
     * WAV converted from the current filter's music track; set to null when synthesis starts with
     * music off, which also makes the mix thread exit without playing.
     */
    String backMusicPath = null;
    String musicName = "";
    /**
     * Target path from getMp4CopyTo. Synthesis keeps only the text before its last "/", so the
     * value must contain a slash or substring(0, -1) throws StringIndexOutOfBoundsException.
     */
    String outputDirectory = "";
    /**
     * True while blur frames are generated for reverse playback; backward-button clicks return
     * early while it is set so two generations cannot overlap.
     */
    AtomicBoolean isReversing = new AtomicBoolean(false);
    /**
     * Once true, switching into stepOne mode skips blur generation and plays at once; it is also
     * set when the screen opens already reversed.
     */
    private boolean reverseDone = false;
    private View normalFilterButton;
    private View blackAndWhiteButton;
    private View brightSunButton;
    private View filmButton;
    private View lomoButton;
    private View oldDaysButton;
    private View smearButton;
    /**
     * Numeric filter code 1 to 7 matching the seven filter buttons in the order handled by
     * onClick; 1 is NORMAL, which disables the music button. Stored under "filter_type" by invoke
     * and read back on restore.
     */
    int filterType2 = 1;

    // 水印宽高
    private static final int SHORT_VIDEO_LOGO_WIDTH = 340;
    private static final int SHORT_VIDEO_LOGO_HEIGHT = 240;
    // 已处理的帧数
    int frameCount = 0;
    /**
     * Passed to addProductTask as a frame-rate argument for both cut and recorded synthesis.
     */
    private static final int FRAME_COUNT_WANTED = 25;
    // 滤镜裁剪方向和裁剪比例
    int filterDirection = -1;
    float filterIntensity = 0.0f;
    private boolean isRecordingActive;

    private Bitmap tempBitmap = null;

    /**
     * Cleared inside a synchronized block on itself in onPause, so any other code touching it must
     * lock the same map.
     */
    private HashMap<Integer, Bitmap> bitmapCache = new HashMap<Integer, Bitmap>();
    /**
     * Blur filter that gpuImage is initialised with; updateBlurFilter replaces it for each
     * generated blur frame.
     */
    GPUImageFilterNew blurFilter;
    // 模糊帧数量
    private static final int FRAME_COUNT = 25;

    /**
     * Caption drawn under the logo: the user name plus a suffix, shortened until it fits in 340
     * px. Each pass drops one more name character and inserts "..."; for a 10-character name it
     * tries 8, 7 and so on down to 0 characters, then stops. user_name must be non-null, and when
     * the loop runs the name needs at least two characters because the first cut length is
     * nameLength - 2.
     */
    private String buildWatermarkText(Paint paint) {
        String watermarkText = user_name + "  作品";
        float textWidth = paint.measureText(watermarkText);
        int nameLength = user_name.length();
        int maxDisplayLength = 1;

        // Measured with the caller's paint, so the text size set before the call decides how far
        // the name is cut.
        while (textWidth > SHORT_VIDEO_LOGO_WIDTH) {
            int truncateLength = nameLength - 1 - maxDisplayLength;
            watermarkText = user_name.substring(0, truncateLength) + "...  作品";
            textWidth = paint.measureText(watermarkText);
            maxDisplayLength++;

            // Stops after the cut length reaches zero, so an unfittable caption ends as just the
            // ellipsis and suffix rather than looping forever.
            if (maxDisplayLength > nameLength - 1) {
                break;
            }
        }

        return watermarkText;
    }

    /**
     * 保存位图到文件
     * @param bitmap 要保存的位图
     * @param outputPath 输出路径
     * @param applyFilter 大于0时叠加水印
     */
    private void saveBitmapToFile(Bitmap bitmap, String outputPath, float applyFilter) {
        // Encodes one frame as JPEG at quality 80 and overwrites outputPath. With a non-NORMAL
        // filter the bitmap is first run through gpuImage and kept in tempBitmap; a positive
        // applyFilter adds the watermark in either branch. Write errors are printed and the method
        // returns normally.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        if (filterType != FilterType.NORMAL) {
            tempBitmap = gpuImage.getFilteredBitmap(bitmap);

            if (applyFilter > 0.0f) {
                tempBitmap = drawWatermark(tempBitmap);
            }

            tempBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        } else {
            Bitmap finalBitmap = bitmap;

            if (applyFilter > 0.0f) {
                finalBitmap = drawWatermark(bitmap);
            }

            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        }

        byte[] imageData = baos.toByteArray();

        try {
            FileOutputStream fos = new FileOutputStream(outputPath, false);
            fos.write(imageData, 0, imageData.length);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e2) {
            e2.printStackTrace();
        } catch (IOException e3) {
            e3.printStackTrace();
        }
    }

    /**
     * 渲染帧
     * @param bitmap 源位图
     * @param pixels 像素数组
     * @param applyFilter 大于0时叠加水印
     * @param outputPath 输出路径
     * @param writeToMp4 是否写入MP4
     * @param saveAsJpeg 是否保存为JPEG
     */
    private void renderFrame(Bitmap bitmap, int[] pixels, float applyFilter, String outputPath, boolean writeToMp4, boolean saveAsJpeg) {
        // Produces one output frame: filters through gpuImage unless the filter is NORMAL,
        // optionally watermarks, copies the result into pixels row by row with stride equal to the
        // width, and then may push the pixels to FFMpegManager and write a JPEG. pixels must hold
        // at least width * height ints.
        Bitmap filteredBitmap;
        Bitmap resultBitmap;

        if (filterType != FilterType.NORMAL) {
            filteredBitmap = gpuImage.getFilteredBitmap(bitmap);
            resultBitmap = filteredBitmap;

            if (applyFilter > 0.0f) {
                resultBitmap = drawWatermark(filteredBitmap);
            }

            resultBitmap.getPixels(pixels, 0, resultBitmap.getWidth(), 0, 0,
                    resultBitmap.getWidth(), resultBitmap.getHeight());
            // From here on filteredBitmap and resultBitmap are the same object, so the JPEG branch
            // below encodes the watermarked image in both filter cases.
            filteredBitmap = resultBitmap;
        } else {
            filteredBitmap = null;
            resultBitmap = bitmap;

            if (applyFilter > 0.0f) {
                resultBitmap = drawWatermark(bitmap);
            }

            resultBitmap.getPixels(pixels, 0, resultBitmap.getWidth(), 0, 0,
                    resultBitmap.getWidth(), resultBitmap.getHeight());
        }

        if (writeToMp4) {
            // Sends the ARGB pixel array, not the bitmap, so the recorder sees exactly what was
            // copied above.
            FFMpegManager.getInstance().recordingMp4(pixels);
        }

        if (saveAsJpeg) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            if (filterType != FilterType.NORMAL) {
                filteredBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            } else {
                resultBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            }

            byte[] imageData = baos.toByteArray();

            try {
                FileOutputStream fos = new FileOutputStream(outputPath, false);
                fos.write(imageData, 0, imageData.length);
                fos.close();
            } catch (FileNotFoundException e2) {
                e2.printStackTrace();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
        }

        // Counted even when neither output is requested.
        frameCount++;
    }

    /**
     * Posts to the UI thread and updates the shared dialog's title with message and its progress
     * bar with progress.
     */
    private void postDialogMessage(final String message, final String title, final int progress, final boolean success) {
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                DialogManager.setDialogTitle(message, uiHandler);
                DialogManager.updateProgress(progress, uiHandler);
            }
        });
    }

    /**
     * Paints the watermark into the given bitmap at 170x120, half its stored size, centred; the
     * bitmap must be mutable because a Canvas draws into it directly. For 720x1280 the box runs
     * from (275, 580) to (445, 700). Returns the same bitmap object.
     */
    final Bitmap drawWatermark(Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        Rect src = new Rect();
        src.left = 0;
        src.top = 0;
        src.right = watermarkBitmap.getWidth();
        src.bottom = watermarkBitmap.getHeight();
        Rect dst = new Rect();
        dst.left = (bitmap.getWidth() - 170) / 2;
        dst.top = (bitmap.getHeight() - 120) / 2;
        dst.right = (bitmap.getWidth() - 170) / 2 + 170;
        dst.bottom = (bitmap.getHeight() - 120) / 2 + 120;
        canvas.drawBitmap(watermarkBitmap, src, dst, paint);
        return bitmap;
    }

    /**
     * Moves to the next playback order and restarts playback. The local sequenceMode shadows the
     * field, which is why the field is reached through PreviewBaseView.this. stop() runs first so
     * the old video thread is no longer iterating a list that is about to be replaced.
     */
    private void switchSequenceMode() {
        // Wraps to 0 after the last mode, so repeated backward clicks alternate through the modes.
        sequenceMode = (sequenceMode + 1) % (PreviewUtils.SequenceMode.values().length);
        final PreviewUtils.SequenceMode sequenceMode = PreviewUtils.SequenceMode.values()[PreviewBaseView.this.sequenceMode];
        stop();
        if (!isCutVideo) {
            // Cut video keeps no frame list; its thread counts frames from CutVideoEntity instead.
            this.sequenceFrames = PreviewUtils.buildPlaybackOrder(recordPieces, sequenceMode);
        }
        // 需要反转时，创建一个线程去处理
        if (PreviewBaseView.this.sequenceMode == stepOne && !reverseDone) {
            if (!isCutVideo) {
                PreviewBaseView.this.playlistPaths.clear();
                for (int i = recordPieces.size() - 1; i >= 0; i--) {
                    String audioPiece = recordPieces.get(i).reversedPath;
                    PreviewBaseView.this.playlistPaths.add(audioPiece);
                }
            }
            // Set before the dialog appears so a second backward click during generation is
            // ignored by onClick.
            isReversing.set(true);
            // Dialog with a 0 to 100 range that the blur loop advances in steps of 4.
            DialogManager.showDialog(getActivity(), uiHandler, 100, false);
            DialogManager.setDialogTitle("正在反转处理...", uiHandler);
            ThreadUtils.runWithDelay(new Runnable() {

                @Override
                public void run() {
                    if (isCutVideo) {
                        generateBlurFramesAfterCut();
                    } else {
                        generateBlurFrames();
                    }
                    DialogManager.dismissDialog(uiHandler);
                    isReversing.set(false);
                    uiHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            // Synthesis or onPause may have happened while blurring; restarting
                            // then would play behind the next screen.
                            if (isFinished) {
                                return;
                            }
                            if (isCutVideo) {
                                startCutPlayback();
                            } else {
                                play();
                            }
                        }
                    });
                }
            }, 0, null);
            // Set when the work is scheduled, not when it completes; isReversing covers the time
            // until completion.
            reverseDone = true;
        } else {
            if (isCutVideo) {
                PreviewBaseView.this.startCutPlayback();
            } else {
                PreviewBaseView.this.playlistPaths.clear();
                // Mode 0 plays original piece audio in recorded order; any other mode plays
                // reversedPath files from the last piece to the first.
                if (PreviewBaseView.this.sequenceMode == 0) {
                    for (int i = 0; i < recordPieces.size(); i++) {
                        String audioPiece = recordPieces.get(i).fileName;
                        PreviewBaseView.this.playlistPaths.add(audioPiece);
                    }

                } else {
                    for (int i = recordPieces.size() - 1; i >= 0; i--) {
                        String audioPiece = recordPieces.get(i).reversedPath;
                        PreviewBaseView.this.playlistPaths.add(audioPiece);
                    }
                }
                play();
            }
        }
    }

    /**
     * 生成逐渐模糊的帧
     */
    private void generateBlurFrames() {
        // Blurs the first cached frame 25 times with rising strength (i + 1) / 25, from 0.04 to
        // 1.0, saving each as "<i>.desc.blur.jps" in the cache directory. Progress rises (i + 1) *
        // 100 / 25, i.e. 4, 8, ... 100. Runs on a background thread; dialog updates go through
        // uiHandler.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = 1;
        // Decoded once at full size (inSampleSize 1) and reused as the source for every blur
        // level.
        Bitmap rawFrame = BitmapFactory.decodeFile(cacheDirectory + "0" + ".jps", opt);
        for (int i = 0; i < FRAME_COUNT; i++) {
            String outputPath = cacheDirectory + i + ".desc.blur"
                    + ".jps";
            this.blurFilter = ShortVideoFilter.updateBlurFilter(blurFilter, (float) (i + 1)
                    * 1.0f / FRAME_COUNT);
            // gpuImage renders with the filter it holds, which onCreateView set to the blur
            // filter.
            gpuImage.saveFilteredBitmap(rawFrame, outputPath);
            DialogManager
                    .updateProgress((i + 1) * 100 / FRAME_COUNT, uiHandler);
        }
    }

    /**
     * Produces the same 25 blur frames from the same cached first frame as generateBlurFrames,
     * used when the preview shows a cut video.
     */
    private void generateBlurFramesAfterCut() {
        CutVideoEntity.getInstance();
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = 1;
        Bitmap rawFrame = BitmapFactory.decodeFile(cacheDirectory + "0" + ".jps", opt);
        for (int i = 0; i < FRAME_COUNT; i++) {
            String outputPath = cacheDirectory + i + ".desc.blur"
                    + ".jps";
            this.blurFilter = ShortVideoFilter.updateBlurFilter(blurFilter, (float) (i + 1)
                    * 1.0f / FRAME_COUNT);
            gpuImage.saveFilteredBitmap(rawFrame, outputPath);
            DialogManager
                    .updateProgress((i + 1) * 100 / FRAME_COUNT, uiHandler);
        }
    }

    /**
     * Ends preview and starts synthesis of a cut video: marks synthesis as running and finished,
     * releases both tracks and stops the threads, shows a progress dialog for videoSource 1,
     * queues a product task for videoSource 2, and after 500 ms runs VideoSynthesis.genVideoFile
     * with this fragment.
     */
    private void synthesizeCutVideo() {
        isSynthesizing = true;
        isFinished = true;
        PreviewBaseView.this.releasePlaybackTrack();
        PreviewBaseView.this.releaseMixTrack();
        stop();
        // The dialog is built once and stored both here and in DialogManager.dialog so later
        // DialogManager calls control the same window.
        if (videoSource == 1 && progressDialog == null) {
            AlertDialog.Builder builder = DialogManager.buildDialog(getHostActivity(), uiHandler, 100, false);
            progressBar = DialogManager.progressBar;
            progressDialog = builder.create();
            DialogManager.dialog = progressDialog;
            progressDialog.show();
        }

        // A null music path tells the task to leave background music out.
        if (!isMusicOn) {
            backMusicPath = null;
        }

        CutVideoEntity.getInstance();
        // e.g. outputDirectory "/a/b/out" gives "/a/b/" + current milliseconds + ".jps".
        outputPath = outputDirectory.substring(0, outputDirectory.lastIndexOf("/")) + "/"
                + System.currentTimeMillis()
                + ".jps";
        int fpsAll = CutVideoEntity.getInstance().getCutVideoFpsAll();
        String videoOutputPath = cacheDirectory + "tmp.mp4";
        if (videoSource == 2) {
            // The leading true marks a cut-video task; frame count is the cut's total frames,
            // duration comes from CutVideoEntity and the next argument is that frame count times
            // 1000.
            taskId = productManager.addProductTask(
                    true,
                    filterType,
                    cacheDirectory,
                    genDirectory,
                    recordPieces,
                    sequenceMode,
                    outputPath,
                    isBackward,
                    isNoAudio,
                    isMusicOn,
                    audioFilePath,
                    backMusicPath,
                    outputDirectory,
                    filterDirection,
                    filterIntensity,
                    FRAME_COUNT_WANTED,
                    fpsAll,
                    CutVideoEntity.getInstance().getCutVideoTime(),
                    fpsAll * 1000,
                    1000000);
        } else {
            ThreadUtils.updateView(uiHandler, progressDialog, "正在合成视频...");
        }

        final VideoSynthesis synthesis = new VideoSynthesis();
        ThreadUtils.runWithDelay(new Runnable() {
            @Override
            public void run() {
                // 把视频片段合成一个视频文件
                synthesis.genVideoFile(PreviewBaseView.this, 0, null, null);
            }

        }, 500, null);
    }

    /**
     * First frame for cut playback: the last index (total - 1) when reversed, else 0; with 250
     * frames reversed playback starts at 249.
     */
    private int getBackwardStartIndex() {
        return isBackward ? CutVideoEntity.getInstance().getCutVideoFpsAll() - 1
                : 0;
    }

    /**
     * Rebuilds the filter on gpuImage, which renders saved frames, for the current filterType,
     * direction and intensity. A blend-group previewFilter is destroyed first and the field
     * cleared; the caller then creates a fresh filter for the surface view.
     */
    private void reapplyFilter() {
        if (previewFilter != null) {
            if (previewFilter instanceof GPUImageFilterGroupNewBlend) {
                ((GPUImageFilterGroupNewBlend) previewFilter).destroy();
            }
            previewFilter = null;
        }
        GPUImageFilterNew filter = ShortVideoFilter.createFilter(filterType, false, filterDirection, filterIntensity, getActivity());
        gpuImage.setFilter(filter);
        gpuImage.refresh();
    }

    /**
     * Ends preview and starts synthesis of recorded pieces: same shutdown and dialog steps as for
     * cut video, but the task uses the pieces' total frame count and duration. After 500 ms
     * isSynthesizing is cleared and the dialog dismissed, while isFinished stays set.
     */
    private void synthesizeRecordedVideo() {
        isSynthesizing = true;
        // 播放结束
        isFinished = true;
        PreviewBaseView.this.releasePlaybackTrack();
        PreviewBaseView.this.releaseMixTrack();
        stop();
        int recordTime = 0;
        if (videoSource == 1 && progressDialog == null) {
            AlertDialog.Builder builder = DialogManager.buildDialog(getHostActivity(), uiHandler, 100, false);
            progressBar = DialogManager.progressBar;
            progressDialog = builder.create();
            DialogManager.dialog = progressDialog;
            progressDialog.show();
        }

        if (!isMusicOn) {
            backMusicPath = null;
        }

        // Frame count and total duration come from all recorded pieces; pieceCount * 1000 is
        // passed as the next task argument.
        int pieceCount = RecordPiece.countFrames(recordPieces);
        recordTime = (int) RecordPiece.totalDuration(recordPieces);
        outputPath = outputDirectory.substring(0, outputDirectory.lastIndexOf("/")) + "/"
                + System.currentTimeMillis()
                + ".jps";
        String videoOutputPath = cacheDirectory + "tmp.mp4";
        if (videoSource == 2) {
            taskId = productManager.addProductTask(
                    false,
                    filterType,
                    cacheDirectory,
                    genDirectory,
                    recordPieces,
                    sequenceMode,
                    outputPath,
                    isBackward,
                    isNoAudio,
                    isMusicOn,
                    audioFilePath,
                    backMusicPath,
                    outputDirectory,
                    filterDirection,
                    filterIntensity,
                    FRAME_COUNT_WANTED,
                    pieceCount,
                    recordTime,
                    pieceCount * 1000,
                    1000000);

            new StringBuilder().append("taskid=").append(taskId);
        } else {
            ThreadUtils.updateView(uiHandler, progressDialog, "正在合成视频...");
        }

        ThreadUtils.runWithDelay(new Runnable() {
            @Override
            public void run() {
                // 合成任务已交出，结束合成状态
                isSynthesizing = false;
                DialogManager.dismissDialog(uiHandler);
            }

        }, 500, null);

    }

    /**
     * Flips the pause flag. Only the voice track is paused or resumed here; the video thread sees
     * the flag on its next 40 ms tick and stops advancing. Exceptions from an AudioTrack in the
     * wrong state are printed and ignored.
     */
    private void pause() {
        isPaused = !isPaused;
        if (audioTrack != null) {
            try {
                if (isPaused) {
                    audioTrack.pause();
                } else {
                    audioTrack.play();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Play-button behaviour for recorded pieces: before any frame list exists it starts playback,
     * otherwise it toggles pause like pause().
     */
    private void togglePlayback() {
        if (sequenceFrames == null) {
            // 还只处于开始播放视频片段之前
            play(); // 开始播放视频片段
            isPaused = false; // 是否暂停
        } else {
            isPaused = !isPaused;
            if (audioTrack != null) {
                try {
                    if (isPaused) {
                        audioTrack.pause(); // 暂停播放音频

                    } else {
                        audioTrack.play(); // 开始播放音频

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Releases any previous voice track before building a 44.1 kHz stereo 16-bit streaming track,
     * so at most one exists at a time; bufferSize must already be set.
     */
    private void createPlaybackTrack() {
        releasePlaybackTrack();
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100,
                AudioFormat.CHANNEL_CONFIGURATION_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize,
                AudioTrack.MODE_STREAM);
    }

    /**
     * Same setup as createPlaybackTrack for the music track.
     */
    private void createMixTrack() {
        releaseMixTrack();
        mixTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100,
                AudioFormat.CHANNEL_CONFIGURATION_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize,
                AudioTrack.MODE_STREAM);
    }

    /**
     * Flushes before stop so queued audio is dropped instead of played out, then releases native
     * resources and clears the field. A running audio thread holds its own reference and ends
     * through interruption from stop().
     */
    private void releasePlaybackTrack() {
        if (audioTrack != null) {
            audioTrack.flush(); // 丢弃缓冲区中的数据
            audioTrack.stop();
            audioTrack.release(); // 释放资源
            audioTrack = null;
        }
    }

    private void releaseMixTrack() {
        if (mixTrack != null) {
            mixTrack.flush(); // 丢弃缓冲区中的数据
            mixTrack.stop();
            mixTrack.release(); // 释放资源
            mixTrack = null;
        }
    }

    /**
     * Starts cut-video playback threads. The delay is 100 ms, 700 ms when no video thread is
     * recorded, and 500 ms when synthesis has started, the last check winning. Callers must call
     * stop() first, because the thread fields are overwritten here without interrupting old
     * threads.
     */
    final void startCutPlayback() {
        long delayTiming = 100;
        playButton.setVisibility(View.INVISIBLE);
        if (videoThread == null) {
            delayTiming = 700;
        }
        if (isSynthesizing && isFinished) {
            delayTiming = 500;
        }
        isPaused = false;
        startCutVideoThread(delayTiming); // 视频播放线程
        // Voice and music threads are started only when their flags allow, so a muted cut plays
        // only its frame counter and possibly music.
        if (!isNoAudio) {
            startCutAudioThread(delayTiming); // 音频线程
        }
        if (hasBackMusic && isMusicOn) {
            startMixThread(delayTiming); // 背景音乐线程
        }
    }

    /**
     * Composes the watermark PNG at watermarkPath: the logo resource is drawn unscaled at the
     * top-left of a 340x240 canvas and the caption is drawn in white, 40 px, centred with its
     * baseline at y = 212. A 200 px caption starts at x = 70. Returns true only when the file was
     * written.
     */
    private boolean createWatermarkImage() {
        Bitmap bitmap = Bitmap.createBitmap(SHORT_VIDEO_LOGO_WIDTH, SHORT_VIDEO_LOGO_HEIGHT, Bitmap.Config.ARGB_8888);
        TypedValue v = new TypedValue();
        getResources().openRawResource(short_video_logo, v);
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // Decodes the logo at the density recorded for the raw resource, so its pixel size does
        // not change with the screen density.
        bitmapOptions.inTargetDensity = v.density;
        Bitmap roundedBitmap = BitmapFactory.decodeResource(getResources(), short_video_logo,
                bitmapOptions);
        Rect src = new Rect();
        src.left = 0;
        src.top = 0;
        src.right = roundedBitmap.getWidth();
        src.bottom = roundedBitmap.getHeight();
        Rect dst = new Rect();
        dst.left = 0;
        dst.top = 0;
        dst.right = roundedBitmap.getWidth();
        dst.bottom = roundedBitmap.getHeight();

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        canvas.drawBitmap(roundedBitmap, src, dst, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(40);
        String txt = buildWatermarkText(paint);
        float w = paint.measureText(txt);
        canvas.drawText(txt, (SHORT_VIDEO_LOGO_WIDTH - w) / 2,
                SHORT_VIDEO_LOGO_HEIGHT - 28, paint);
        FileOutputStream fos;
        boolean ret = false;
        try {
            fos = new FileOutputStream(new File(watermarkPath));
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Uses the attached activity, or while detached asks the view model's trigger for one and
     * casts the result to Activity.
     */
    private Activity getHostActivity() {
        return getActivity() != null ? getActivity() : (Activity) viewModel.trigger.invoke(0x3000003, null, null);
    }

    /**
     * Cut-video frame clock: every 40 ms (25 per second) the index moves one step, forward from 0
     * until it reaches the total or backward from the last index until it passes 0. 250 frames
     * therefore take about 10 s. While paused it keeps sleeping without moving.
     */
    private void startCutVideoThread(long delayTiming) {
        PreviewBaseView.this.videoThread = ThreadUtils.runWithDelay(new Runnable() {
            @Override
            public void run() {
                // 按每秒 25 帧推进剪辑视频的帧序号
                int total = CutVideoEntity.getInstance().getCutVideoFpsAll();
                videoFrameIndex = getBackwardStartIndex();
                try {
                    while (!Thread.currentThread().isInterrupted()
                            && videoFrameIndex >= 0 && videoFrameIndex < total) {
                        Thread.sleep(40);
                        if (!isPaused) {
                            videoFrameIndex += isBackward ? -1 : 1;
                        }
                    }
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that the interrupted sleep cleared, so the
                    // thread still reads as interrupted.
                    Thread.currentThread().interrupt();
                }
            }
        }, delayTiming, null);
    }

    /**
     * Builds the voice track on the calling thread, then after the delay streams the whole voice
     * file into it, choosing the reversed WAV when isBackward is set. If the track was released
     * before the thread ran, the thread returns at once.
     */
    private void startCutAudioThread(final long delayTiming) {
        createPlaybackTrack();
        PreviewBaseView.this.audioThread = ThreadUtils.runWithDelay(new Runnable() {
            @Override
            public void run() {
                // 播放整段录音，倒放时使用反转后的音频
                AudioTrack track = audioTrack;
                if (track == null) {
                    return;
                }
                audioBuffer = new byte[bufferSize];
                try {
                    FileInputStream input = new FileInputStream(isBackward ? reversedWavPath : audioWavPath);
                    track.play();
                    int read;
                    // Checks the interrupt flag between chunks, so stop() ends playback at the
                    // next buffer boundary.
                    while (!Thread.currentThread().isInterrupted() && (read = input.read(audioBuffer)) > 0) {
                        track.write(audioBuffer, 0, read);
                    }
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, delayTiming, null);
    }

    /**
     * Recorded-piece frame clock: the iterator is taken when the thread starts, and every 40 ms
     * while not paused the next entry's first value becomes videoFrameIndex. Empty entries still
     * take a tick. trackEnded is set only if the list is exhausted without interruption.
     */
    private void startVideoThread(long delayTiming) {
        PreviewBaseView.this.videoThread = ThreadUtils.runWithDelay(new Runnable() {
            @Override
            public void run() {
                // 按录制片段的播放顺序逐帧推进
                sequenceIterator = sequenceFrames.iterator();
                try {
                    while (!Thread.currentThread().isInterrupted() && sequenceIterator.hasNext()) {
                        Thread.sleep(40);
                        if (!isPaused) {
                            int[] frame = sequenceIterator.next();
                            if (frame.length > 0) {
                                videoFrameIndex = frame[0];
                            }
                        }
                    }
                    trackEnded = true;
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }, delayTiming, null);
    }

    /**
     * Plays the playlist files one after another through a single voice track in the current
     * direction's order. It iterates a copy taken when the thread starts, so the UI thread can
     * clear and refill playlistPaths for the next run without disturbing this one.
     */
    private void startAudioThread(final long delayTiming) {
        createPlaybackTrack();
        PreviewBaseView.this.audioThread = ThreadUtils.runWithDelay(new Runnable() {
            @Override
            public void run() {
                // 依次播放播放列表中的音频片段
                AudioTrack track = audioTrack;
                if (track == null) {
                    return;
                }
                audioBuffer = new byte[bufferSize];
                try {
                    track.play();
                    for (String path : new LinkedList<String>(playlistPaths)) {
                        // Also checked inside the read loop, so an interrupt stops both the
                        // current file and any later ones.
                        if (Thread.currentThread().isInterrupted()) {
                            break;
                        }
                        FileInputStream input = new FileInputStream(path);
                        int read;
                        while (!Thread.currentThread().isInterrupted() && (read = input.read(audioBuffer)) > 0) {
                            track.write(audioBuffer, 0, read);
                        }
                        input.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after normal completion, interruption or an exception alike.
                audioEnded = true;
            }
        }, delayTiming, null);
    }

    /**
     * Rebuilds the music track and after the delay streams backMusicPath into it. A null path
     * makes the thread exit without playing, which is how a disabled music setting takes effect.
     */
    private void startMixThread(long delayTiming) {
        releaseMixTrack();
        mixTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100,
                AudioFormat.CHANNEL_CONFIGURATION_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize,
                AudioTrack.MODE_STREAM);
        mixThread = ThreadUtils.runWithDelay(new Runnable() {
            @Override
            public void run() {
                // 播放滤镜对应的背景音乐
                AudioTrack track = mixTrack;
                if (track == null || backMusicPath == null) {
                    return;
                }
                mixBuffer = new byte[bufferSize];
                try {
                    FileInputStream input = new FileInputStream(backMusicPath);
                    track.play();
                    int read;
                    while (!Thread.currentThread().isInterrupted() && (read = input.read(mixBuffer)) > 0) {
                        track.write(mixBuffer, 0, read);
                    }
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, delayTiming, null);
    }

    /**
     * Performs the same setup as onCreateView against an already inflated view: finds views by the
     * ids the view model names, reads directories and saved state, builds filters and starts the
     * matching playback.
     */
    private void initViews(View view) {
        // DialogManager is static, so this theme applies to every dialog it builds afterwards.
        DialogManager.theme = viewModel.getInt("dialog_theme");
        viewModel.invokeTrigger(0x01000007, view, null);
        backButton = view.findViewById(viewModel
                .getInt("btnBack"));
        nextStepButton = view.findViewById(viewModel
                .getInt("btnNextStep"));
        frameContainer = (ViewGroup) view.findViewById(viewModel
                .getInt("frameLayout"));
        // 原始背景
        normalFilterButton = view.findViewById(viewModel
                .getInt("packageNormalBtn"));
        // 经典黑白
        blackAndWhiteButton = view.findViewById(viewModel
                .getInt("packageBlackAndWBtn"));
        // 火热阳光
        brightSunButton = view.findViewById(viewModel
                .getInt("packageBrightSunBtn"));
        // 胶片
        filmButton = view.findViewById(viewModel
                .getInt("packageFilmBtn"));
        // LOMO
        lomoButton = view.findViewById(viewModel
                .getInt("packageLomoBtn"));
        // 怀旧时光
        oldDaysButton = view.findViewById(viewModel
                .getInt("packageOldDaysBtn"));
        // 抹茶绿
        smearButton = view.findViewById(viewModel
                .getInt("packageSmearBtn"));

        backwardButton = view.findViewById(viewModel
                .getInt("btnBackward"));
        backwardButton.setOnClickListener(this);
        noAudioButton = view.findViewById(viewModel
                .getInt("btn_no_audio"));
        noAudioButton.setOnClickListener(this);
        noAudioButton.setSelected(isNoAudio);

        musicButton = view.findViewById(viewModel.getInt("btn_music"));
        musicButton.setOnClickListener(this);

        playButton = view.findViewById(viewModel
                .getInt("btn_play"));
        playButton.setOnClickListener(this);

        normalFilterButton.setOnClickListener(this);
        blackAndWhiteButton.setOnClickListener(this);
        brightSunButton.setOnClickListener(this);
        filmButton.setOnClickListener(this);
        lomoButton.setOnClickListener(this);
        oldDaysButton.setOnClickListener(this);
        smearButton.setOnClickListener(this);

        backButton.setOnClickListener(this);
        nextStepButton.setOnClickListener(this);
        frameContainer.setOnClickListener(this);

        // outputDirectory keeps its previous value ("" initially) when the view model supplies
        // none.
        if (viewModel.getMp4CopyTo() != null) {
            outputDirectory = viewModel.getMp4CopyTo();
        }
        if (viewModel.getInt("select_video_from") == 0) {
            videoSource = 2;
        } else {
            videoSource = 1;
        }
        try {
            cacheDirectory = viewModel
                    .getString("inputDirectory") + "cache" + File.separator;
            genDirectory = viewModel.getString("inputDirectory") + "gen"
                    + File.separator;
        } catch (Exception e) {
            LogUtils.e(TAG, "获取工作目录遇到错误", e);
            e.printStackTrace();
        }
        // If reading inputDirectory failed, cacheDirectory is null and these paths start with the
        // text "null".
        audioWavPath = cacheDirectory + "0.wav";
        reversedWavPath = (cacheDirectory + "0.rev.wav");
        File file = new File(cacheDirectory + "0.wav");
        // No recorded voice file: muting is forced and the button disabled so the voice thread is
        // never started.
        if (!file.exists()) {
            noAudioButton.setEnabled(false);
            isNoAudio = true;
        }

        if (viewModel.getInt("current_mode") == 1) {
            filterDirection = -1;
        } else {
            float videoWIdth = GetPicFromFFmpegUtils.getInstance().videoWidth;
            float videoHeight = GetPicFromFFmpegUtils.getInstance().videoHeight;
            if (videoWIdth >= videoHeight) {
                filterDirection = 0;
                // A zero width or height keeps the previous intensity, 0 unless set before; equal
                // sides give direction 0 with intensity 0.
                if (videoWIdth != 0 && videoHeight != 0) {
                    filterIntensity = (videoWIdth - videoHeight) / videoWIdth / 2;
                }
            } else {
                filterDirection = 1;
                if (videoWIdth != 0 && videoHeight != 0) {
                    filterIntensity = (videoHeight - videoWIdth) / videoHeight / 2;
                }
            }
        }
        previewSurfaceView = (GPUImageView) view
                .findViewById(viewModel.getInt("backSurfaceView"));
        previewImageView = (ImageView) view.findViewById(viewModel
                .getInt("imageView"));
        filterType = FilterType.NORMAL;
        musicButton.setEnabled(false);
        Bundle middleState = (Bundle) viewModel
                .getBundle("middle_state");
        // Saved state from an earlier visit. Missing keys read as false or 0; a filter code of 0
        // keeps NORMAL, selects no filter button and enables the music button.
        if (middleState != null) {
            isNoAudio = middleState.getBoolean("mute");
            noAudioButton.setSelected(isNoAudio);
            isMusicOn = middleState.getBoolean("music");
            isBackward = middleState.getBoolean("backward");
            backwardButton.setSelected(isBackward);
            filterType2 = middleState.getInt("filter_type");
            if (filterType2 == 1) {
                musicButton.setSelected(false);
                musicButton.setEnabled(false);

            } else {
                musicButton.setSelected(isMusicOn);
                musicButton.setEnabled(true);
            }
            backMusicPath = middleState.getString("backmusicpath");
            audioFilePath = middleState.getString("audioPath");
            new StringBuilder("PreviewBaseView initUI middle_state != null\nisNoAudio = ").append(isNoAudio)
                    .append(" isMusic = ").append(isMusicOn).append(" backward = ")
                    .append(isBackward).append(" filterType = ").append(filterType2);
            switch (filterType2) {
                case 1:
                    filterType = FilterType.NORMAL;
                    this.normalFilterButton.setSelected(true);
                    break;
                case 2:
                    filterType = FilterType.BLACK_AND_WHITE;
                    this.blackAndWhiteButton.setSelected(true);
                    break;
                case 3:
                    filterType = FilterType.BRIGHT_SUN;
                    this.brightSunButton.setSelected(true);
                    break;
                case 4:
                    filterType = FilterType.FILM;
                    this.filmButton.setSelected(true);
                    break;
                case 5:
                    filterType = FilterType.LOMO;
                    this.lomoButton.setSelected(true);
                    break;
                case 6:
                    filterType = FilterType.OLD_DAYS;
                    this.oldDaysButton.setSelected(true);
                    break;
                case 7:
                    filterType = FilterType.SMEAR;
                    this.smearButton.setSelected(true);
                    break;
                default:
                    break;
            }
            // Any restored non-NORMAL filter replaces the restored music path with that filter's
            // converted track.
            if (filterType != FilterType.NORMAL) {
                hasBackMusic = true;
                new StringBuilder()
                        .append(genDirectory).append("mixout.wav");
                musicName = FilterPackageMusicName
                        .getMusicName(filterType);
                backMusicPath = ShortVideoMediaManager
                        .convertToWav(musicName);
            }
        } else {
            normalFilterButton.setSelected(true);
            blackAndWhiteButton.setSelected(false);
            brightSunButton.setSelected(false);
            filmButton.setSelected(false);
            lomoButton.setSelected(false);
            oldDaysButton.setSelected(false);
            smearButton.setSelected(false);
        }


        previewFilter = ShortVideoFilter.createFilter(filterType, false,
                filterDirection, filterIntensity, RenrenApplication.getContext());
        previewSurfaceView.setFilter(previewFilter);
        // 模糊背景
        blurFilter = ShortVideoFilter.createBlurFilter(480, 480,
                16, 0f);
        // 创建gpuImage对象
        gpuImage = new GPUImageNew(RenrenApplication.getContext());
        gpuImage.initFilter(blurFilter);
        new StringBuilder("middle_state==").append(middleState).append("  inner_from == ").append(viewModel.getString("inner_from"));

        // Twice the device's minimum buffer for 44.1 kHz stereo 16-bit, used by both tracks.
        bufferSize = AudioTrack.getMinBufferSize(44100,
                AudioFormat.CHANNEL_CONFIGURATION_STEREO,
                AudioFormat.ENCODING_PCM_16BIT) * 2;
        new StringBuilder("PreviewBaseView initUI inner_from = ").append(viewModel.getString("inner_from"));
        // Cut video plays by frame counter and one WAV; otherwise recorded pieces are parsed from
        // the input directory and played from a frame list and playlist.
        if ("cutvideo".equals(viewModel.getString("inner_from"))) {
            this.isCutVideo = true;
            if (!this.isBackward) {
                sequenceMode = 0;
            } else {
                sequenceMode = 1;
                // Opening reversed counts as already prepared, so no blur generation happens on
                // this visit.
                reverseDone = true;
            }
            startCutPlayback();
        } else {
            this.isCutVideo = false;
            recordPieces = viewModel.parseRecordPieces(viewModel.getString("inputDirectory"));
            if (!this.isBackward) {
                // 从前往后播放
                sequenceMode = 0;
                sequenceFrames = PreviewUtils.buildPlaybackOrder(recordPieces, PreviewUtils.SequenceMode.ASC);

            } else {// 从后往前播放
                sequenceMode = 1;
                this.sequenceFrames = PreviewUtils.buildPlaybackOrder(recordPieces, PreviewUtils.SequenceMode.DESC);
                reverseDone = true;
            }
            if (playlistPaths == null) {
                playlistPaths = new LinkedList<String>();
            }
            if (sequenceMode == 0) {
                for (int i = 0; i < recordPieces.size(); i++) {
                    String audioPiece = recordPieces.get(i).fileName;
                    playlistPaths.add(audioPiece);
                }
            } else {
                for (int i = recordPieces.size() - 1; i >= 0; i--) {
                    RecordPiece piece = recordPieces.get(i);
                    // reversedPath is assigned from the piece id before the piece is queued.
                    piece.reversedPath = piece.id + ".rev.wav";
                    String audioPiece = piece.reversedPath;
                    playlistPaths.add(audioPiece);
                }
            }
            // Playback starts before the watermark below is loaded.
            play();
        }
        user_name = viewModel.getString("user_name");
        short_video_logo = viewModel.getInt("short_video_logo");
        watermarkPath = (String) viewModel.getString("watermask_pic_path");
        File watermarkFile = new File(watermarkPath);
        // The composed watermark is built once and reused from the file on later visits.
        if (!watermarkFile.exists()) {
            createWatermarkImage();
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = 1;
        watermarkBitmap = BitmapFactory.decodeFile(watermarkPath, opt);
        // On a failed decode the image view is left unset and watermarkBitmap stays null.
        if (watermarkBitmap != null)
            previewImageView.setImageBitmap(watermarkBitmap);
        productManager = VideoProductManager.getInstance();
        productManager.setWatermarkPath(watermarkPath);
        progressValue = 0.00f;
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                // The post may run after detachment, so the background is set only while an
                // activity exists.
                if (getActivity() == null) return;
                View root = getActivity().findViewById(viewModel
                        .getInt("fragment_preview"));
                if (root != null) {
                    root.setBackgroundColor(Color.BLACK);
                }
            }
        });
    }

    /**
     * Shows a spinner dialog, blocks further filter clicks and after 200 ms switches filters in
     * the background: rebuilds gpuImage's filter, gives the surface view a new filter and picks
     * background music. It then restarts playback on the UI thread, stopping first for cut video,
     * since play() stops on its own.
     */
    private void applyFilterWithProgress(FilterType filterType) {
        playButton.setVisibility(View.INVISIBLE);
        TextView dialogTextView = new TextView(getActivity());
        ProgressBar progressBar = new ProgressBar(getActivity());
        LinearLayout dialogLayout = new LinearLayout(getActivity());
        dialogLayout.setOrientation(LinearLayout.VERTICAL);

        dialogTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        dialogTextView.setGravity(Gravity.CENTER);

        dialogLayout.addView(progressBar);
        dialogLayout.addView(dialogTextView);

        DialogManager.showDialog(getActivity(), uiHandler, dialogLayout, false);
        DialogManager.setDialogTitle("正在应用滤镜...", uiHandler);
        isFilterApplying = true;
        final FilterType finalFilterType = filterType;
        ThreadUtils.runWithDelay(new Runnable() {
            @Override
            public void run() {
                PreviewBaseView.this.filterType = finalFilterType;
                reapplyFilter();
                previewFilter = ShortVideoFilter.createFilter(finalFilterType, false,
                        filterDirection, filterIntensity, RenrenApplication.getContext());
                previewSurfaceView.setFilter(previewFilter);
                // NORMAL has no background music; any other filter loads its music track as a WAV
                // path.
                hasBackMusic = finalFilterType != FilterType.NORMAL;
                if (hasBackMusic) {
                    musicName = FilterPackageMusicName.getMusicName(finalFilterType);
                    backMusicPath = ShortVideoMediaManager.convertToWav(musicName);
                }
                isFilterApplying = false;
                DialogManager.dismissDialog(uiHandler);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isCutVideo) {
                            stop();
                            startCutPlayback();
                        } else {
                            play();
                        }
                    }
                });
            }
        }, 200L, null);

    }

    /**
     * Shows the shared dialog with a spinner and the given title.
     */
    private void showProgressDialog(String title) {
        TextView dialogTextView = new TextView(getActivity());
        ProgressBar progressBar = new ProgressBar(getActivity());
        LinearLayout dialogLayout = new LinearLayout(getActivity());
        dialogLayout.setOrientation(LinearLayout.VERTICAL);

        dialogTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        dialogTextView.setGravity(Gravity.CENTER);

        dialogLayout.addView(progressBar);
        dialogLayout.addView(dialogTextView);

        DialogManager.showDialog(getActivity(), uiHandler, dialogLayout, false);
        DialogManager.setDialogTitle(title, uiHandler);
    }

    /**
     * Restarts recorded-piece playback in the current order. stop() clears every thread field, so
     * the later check always sets a 700 ms start delay. With no frames it returns after hiding the
     * play button and starts nothing.
     */
    final void play() {
        playButton.setVisibility(View.INVISIBLE);
        long delayTiming = (videoThread != null || audioThread != null || mixThread != null) ? 100
                : 0;
        if (videoThread != null) {
            stop();
        }
        if (audioThread != null) {
            stop();
        }
        if (mixThread != null) {
            stop();
        }
        if (videoThread == null) {
            delayTiming = 700;
        }
        isPaused = false;
        if (sequenceFrames == null || sequenceFrames.isEmpty()) {
            return;
        }
        // Cleared so the end flags describe only this run.
        trackEnded = false;
        audioEnded = false;
        startVideoThread(delayTiming); // 视频播放线程
        if (!isNoAudio) {
            startAudioThread(delayTiming); // 音频线程
        }
        if (hasBackMusic && isMusicOn) {
            startMixThread(delayTiming); // 背景音乐线程
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing isFinished lets a later blur completion restart playback again; playback itself
        // is not restarted here.
        isFinished = false;
        isPausedByLifecycle = false;
    }

    /**
     * 中断视频播放线程、音频线程和背景音乐线程
     */
    final void stop() {
        try {
            if (videoThread != null) {
                videoThread.interrupt();
                videoThread = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (audioThread != null) {
                audioThread.interrupt();
                audioThread = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (mixThread != null) {
                mixThread.interrupt();
                mixThread = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reset so the next run does not start paused.
        isPaused = false;
    }

    @Override
    public void onPause() {
        // Releases audio, stops threads and marks the screen finished so a pending blur callback
        // does not restart playback while the fragment is in the background.
        super.onPause();
        releasePlaybackTrack();
        releaseMixTrack();
        stop();
        isSynthesizing = true;
        isFinished = true;
        try {
            synchronized (bitmapCache) {
                bitmapCache.clear();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        DialogManager.dismissDialog(uiHandler);
        isFinished = true;
        isPausedByLifecycle = true;
    }

    /**
     * Stores the view model and registers this fragment as its callback; returns this so creation
     * and attachment can be chained.
     */
    public final Fragment attachViewModel(PreviewViewModel previewViewModel) {
        viewModel = previewViewModel;
        viewModel.registCallback(this);
        return this;
    }

    /**
     * Handles calls from the view model: one id is forwarded to the view model's own trigger, and
     * 0x03000002 returns a Bundle with the same keys that onCreateView reads back from
     * "middle_state". Any other id returns null.
     */
    @Override
    public Object invoke(int id, Object param1, Object param2) {
        Object result = null;
        switch (id) {
            case 0x01000010:
                viewModel.trigger.invoke(0x01000010, null, null);
                break;
            case 0x03000002:
                Bundle bundle = new Bundle();
                bundle.putBoolean("mute", isNoAudio);
                bundle.putBoolean("music", isMusicOn);
                bundle.putBoolean("backward", isBackward);
                bundle.putInt("filter_type", filterType2);
                bundle.putString("backmusicpath", backMusicPath);
                bundle.putString("audioPath", audioFilePath);
                result = bundle;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Routes every click. Filter and backward clicks that are blocked return early, so the final
     * trigger below is not called for them.
     */
    @Override
    public void onClick(View v) {
        if (v == backButton) {
            stop();
            viewModel.invokeTrigger(0x01000001, v, null);  // 返回
        } else if (v == frameContainer || v == playButton) {

            // Cut video has no frame list, so a tap always toggles pause.
            if (isCutVideo) {
                this.isPaused = !this.isPaused;
                if (this.audioTrack != null) {
                    try {
                        if (this.isPaused) {
                            this.audioTrack.pause();
                        } else {
                            this.audioTrack.play();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (this.sequenceFrames == null) {
                    play();
                    this.isPaused = false;
                } else {
                    this.isPaused = !this.isPaused;
                    if (this.audioTrack != null) {
                        try {
                            if (this.isPaused) {
                                this.audioTrack.pause();
                            } else {
                                this.audioTrack.play();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // The play button shows exactly while paused.
            if (isPaused) {
                playButton.setVisibility(View.VISIBLE);
            } else {
                playButton.setVisibility(View.INVISIBLE);
            }
        } else if (v == normalFilterButton) {
            // Each filter button selects itself, clears the other six, records its code in
            // filterType2 and starts the switch; NORMAL also disables and deselects the music
            // button.
            if (isFilterApplying) {
                return;
            }
            normalFilterButton.setSelected(true);
            blackAndWhiteButton.setSelected(false);
            brightSunButton.setSelected(false);
            filmButton.setSelected(false);
            lomoButton.setSelected(false);
            oldDaysButton.setSelected(false);
            smearButton.setSelected(false);
            musicButton.setSelected(false);
            musicButton.setEnabled(false);
            filterType2 = 1;
            applyFilterWithProgress(FilterType.NORMAL);
        } else if (v == blackAndWhiteButton) {
            if (isFilterApplying) {
                return;
            }
            this.normalFilterButton.setSelected(false);
            this.blackAndWhiteButton.setSelected(true);
            this.brightSunButton.setSelected(false);
            this.filmButton.setSelected(false);
            this.lomoButton.setSelected(false);
            this.oldDaysButton.setSelected(false);
            this.smearButton.setSelected(false);
            // For filters with music the button shows the user's current music choice.
            this.musicButton.setSelected(this.isMusicOn);
            this.musicButton.setEnabled(true);
            filterType2 = 2;
            applyFilterWithProgress(FilterType.BLACK_AND_WHITE);
        } else if (v == brightSunButton) {
            if (isFilterApplying) {
                return;
            }
            this.normalFilterButton.setSelected(false);
            this.blackAndWhiteButton.setSelected(false);
            this.brightSunButton.setSelected(true);
            this.filmButton.setSelected(false);
            this.lomoButton.setSelected(false);
            this.oldDaysButton.setSelected(false);
            this.smearButton.setSelected(false);
            this.musicButton.setSelected(this.isMusicOn);
            this.musicButton.setEnabled(true);
            filterType2 = 3;
            applyFilterWithProgress(FilterType.BRIGHT_SUN);
        } else if (v == filmButton) {
            if (isFilterApplying) {
                return;
            }
            this.normalFilterButton.setSelected(false);
            this.blackAndWhiteButton.setSelected(false);
            this.brightSunButton.setSelected(false);
            this.filmButton.setSelected(true);
            this.lomoButton.setSelected(false);
            this.oldDaysButton.setSelected(false);
            this.smearButton.setSelected(false);
            this.musicButton.setSelected(this.isMusicOn);
            this.musicButton.setEnabled(true);
            filterType2 = 4;
            applyFilterWithProgress(FilterType.FILM);
        } else if (v == lomoButton) {
            if (isFilterApplying) {
                return;
            }
            this.normalFilterButton.setSelected(false);
            this.blackAndWhiteButton.setSelected(false);
            this.brightSunButton.setSelected(false);
            this.filmButton.setSelected(false);
            this.lomoButton.setSelected(true);
            this.oldDaysButton.setSelected(false);
            this.smearButton.setSelected(false);
            this.musicButton.setSelected(this.isMusicOn);
            this.musicButton.setEnabled(true);
            filterType2 = 5;
            applyFilterWithProgress(FilterType.LOMO);
        } else if (v == oldDaysButton) {
            if (isFilterApplying) {
                return;
            }
            this.normalFilterButton.setSelected(false);
            this.blackAndWhiteButton.setSelected(false);
            this.brightSunButton.setSelected(false);
            this.filmButton.setSelected(false);
            this.lomoButton.setSelected(false);
            this.oldDaysButton.setSelected(true);
            this.smearButton.setSelected(false);
            this.musicButton.setSelected(this.isMusicOn);
            this.musicButton.setEnabled(true);
            filterType2 = 6;
            applyFilterWithProgress(FilterType.OLD_DAYS);
        } else if (v == smearButton) {
            if (isFilterApplying) {
                return;
            }
            this.normalFilterButton.setSelected(false);
            this.blackAndWhiteButton.setSelected(false);
            this.brightSunButton.setSelected(false);
            this.filmButton.setSelected(false);
            this.lomoButton.setSelected(false);
            this.oldDaysButton.setSelected(false);
            this.smearButton.setSelected(true);
            this.musicButton.setSelected(this.isMusicOn);
            this.musicButton.setEnabled(true);
            filterType2 = 7;
            applyFilterWithProgress(FilterType.SMEAR);
        } else if (v == backwardButton) {
            new StringBuilder("btnBackward == ").append(isBackward);
            // Ignored while blur frames are being generated for reverse playback.
            if (isReversing.get()){
                return;
            }
            playButton.setVisibility(View.INVISIBLE);
            this.isBackward = !this.isBackward;
            backwardButton.setSelected(this.isBackward);
            switchSequenceMode();

        } else if (v == noAudioButton) {
            // 静音键
            this.isNoAudio = !this.isNoAudio;
            this.noAudioButton.setSelected(this.isNoAudio);
            stop();
            if (isCutVideo) {
                PreviewBaseView.this.startCutPlayback();
            } else {
                PreviewBaseView.this.play();
            }
        } else if (v == nextStepButton) {
            // 直接进入下一步
            String videoPath;
            // Next step for cut video: the same steps as synthesizeCutVideo, ending in
            // genVideoFile after 500 ms.
            if (isCutVideo) {
                isSynthesizing = true;
                // 播放结束
                isFinished = true;

                PreviewBaseView.this.releasePlaybackTrack();
                PreviewBaseView.this.releaseMixTrack();
                PreviewBaseView.this.stop();
                if (videoSource == 1 && progressDialog == null) {
                    AlertDialog.Builder builder = DialogManager
                            .buildDialog(getHostActivity(), uiHandler, 100, false);
                    progressBar = DialogManager.progressBar;
                    progressDialog = builder.create();
                    DialogManager.dialog = progressDialog;
                    progressDialog.show();

                }
                if (!isMusicOn) {
                    backMusicPath = null;
                }

                CutVideoEntity.getInstance();
                outputPath = outputDirectory.substring(0, outputDirectory.lastIndexOf("/")) + "/"
                        + System.currentTimeMillis()
                        + ".jps";
                int fpsAll = CutVideoEntity.getInstance()
                        .getCutVideoFpsAll();
                videoPath = cacheDirectory
                        + "tmp.mp4";
                if (videoSource == 2) {
                    taskId = productManager.addProductTask(
                            true,
                            filterType,
                            cacheDirectory,
                            genDirectory,
                            recordPieces,
                            sequenceMode,
                            outputPath,
                            isBackward,
                            isNoAudio,
                            isMusicOn,
                            audioFilePath,
                            backMusicPath,
                            outputDirectory,
                            filterDirection,
                            filterIntensity,
                            FRAME_COUNT_WANTED,
                            fpsAll,
                            CutVideoEntity.getInstance()
                                    .getCutVideoTime(),
                            fpsAll * 1000,
                            1000000);
                } else {
                    ThreadUtils.updateView(uiHandler, progressDialog, "正在合成视频...");
                }

                final VideoSynthesis synthesis = new VideoSynthesis();
                ThreadUtils.runWithDelay(new Runnable() {
                    @Override
                    public void run() {
                        // 把视频片段合成一个视频文件
                        synthesis.genVideoFile(PreviewBaseView.this, 0, null, null);

                    }

                }, 500, null);
            } else {
                // Next step for recorded pieces: the same steps as synthesizeRecordedVideo,
                // including clearing isSynthesizing after 500 ms.
                isSynthesizing = true;
                // 播放结束
                isFinished = true;

                PreviewBaseView.this.releasePlaybackTrack();
                PreviewBaseView.this.releaseMixTrack();
                PreviewBaseView.this.stop();
                int recordTime = 0;
                if (videoSource == 1 && progressDialog == null) {
                    AlertDialog.Builder builder = DialogManager
                            .buildDialog(getHostActivity(), uiHandler, 100, false);
                    progressBar = DialogManager.progressBar;
                    progressDialog = builder.create();
                    DialogManager.dialog = progressDialog;
                    progressDialog.show();

                }

                if (!isMusicOn) {
                    backMusicPath = null;
                }

                int pieceCount = RecordPiece.countFrames(recordPieces);
                recordTime = (int) RecordPiece.totalDuration(recordPieces);
                outputPath = outputDirectory.substring(0, outputDirectory.lastIndexOf("/")) + "/"
                        + System.currentTimeMillis()
                        + ".jps";
                videoPath = cacheDirectory
                        + "tmp.mp4";
                if (videoSource == 2) {
                    taskId = productManager.addProductTask(
                            false,
                            filterType,
                            cacheDirectory,
                            genDirectory,
                            recordPieces,
                            sequenceMode,
                            outputPath,
                            isBackward,
                            isNoAudio,
                            isMusicOn,
                            audioFilePath,
                            backMusicPath,
                            outputDirectory,
                            filterDirection,
                            filterIntensity,
                            FRAME_COUNT_WANTED,
                            pieceCount,
                            recordTime,
                            pieceCount * 1000,
                            1000000);

                    new StringBuilder().append("taskid=").append(taskId);
                } else {
                    ThreadUtils.updateView(uiHandler, progressDialog, "正在合成视频...");
                }

                ThreadUtils.runWithDelay(new Runnable() {
                    @Override
                    public void run() {
                        // 合成任务已交出，结束合成状态
                        isSynthesizing = false;
                        DialogManager.dismissDialog(uiHandler);
                    }

                }, 500, null);
            }
        } else if (v == musicButton) {
            // The music setting flips even for the NORMAL filter, but the button stays disabled
            // there and the mix thread does not start because hasBackMusic is false.
            isMusicOn = !isMusicOn;
            if (filterType2 == 1) {
                musicButton.setSelected(false);
                musicButton.setEnabled(false);

            } else {

                musicButton.setSelected(isMusicOn);
                musicButton.setEnabled(true);
            }


            stop();
            if (isCutVideo) {
                PreviewBaseView.this.startCutPlayback();
            } else {
                // 当前的视频播放模式：倒序正序；当前播放列表
                PreviewBaseView.this.play();
            }

        }
        // Reports every handled click, with the clicked view, to the view model's trigger.
        viewModel.invokeTrigger(0x01000005, v, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup layoutData, Bundle savedInstanceState) {
        // Layout id comes from the view model; the view is not attached to the container here.
        View res = inflater.inflate(viewModel
                        .getInt("shortvideo_fragment_preview"),
                layoutData, false);
        // Returning null leaves the fragment without a view and skips all setup below.
        if (res == null) {
            return null;
        }

        DialogManager.theme = viewModel.getInt("dialog_theme");
        // The view model receives the freshly inflated view before any lookups.
        viewModel.invokeTrigger(0x01000007, res, null);
        backButton = res.findViewById(viewModel
                .getInt("btnBack"));
        nextStepButton = res.findViewById(viewModel
                .getInt("btnNextStep"));
        frameContainer = (ViewGroup) res.findViewById(viewModel
                .getInt("frameLayout"));
        // 原始背景
        normalFilterButton = res.findViewById(viewModel
                .getInt("packageNormalBtn"));
        // 经典黑白
        blackAndWhiteButton = res.findViewById(viewModel
                .getInt("packageBlackAndWBtn"));
        // 火热阳光
        brightSunButton = res.findViewById(viewModel
                .getInt("packageBrightSunBtn"));
        // 胶片
        filmButton = res.findViewById(viewModel
                .getInt("packageFilmBtn"));
        // LOMO
        lomoButton = res.findViewById(viewModel
                .getInt("packageLomoBtn"));
        // 怀旧时光
        oldDaysButton = res.findViewById(viewModel
                .getInt("packageOldDaysBtn"));
        // 抹茶绿
        smearButton = res.findViewById(viewModel
                .getInt("packageSmearBtn"));

        backwardButton = res.findViewById(viewModel
                .getInt("btnBackward"));
        backwardButton.setOnClickListener(this);
        noAudioButton = res.findViewById(viewModel
                .getInt("btn_no_audio"));
        noAudioButton.setOnClickListener(this);
        noAudioButton.setSelected(isNoAudio);

        musicButton = res.findViewById(viewModel.getInt("btn_music"));
        musicButton.setOnClickListener(this);

        playButton = res.findViewById(viewModel
                .getInt("btn_play"));
        playButton.setOnClickListener(this);

        normalFilterButton.setOnClickListener(this);
        blackAndWhiteButton.setOnClickListener(this);
        brightSunButton.setOnClickListener(this);
        filmButton.setOnClickListener(this);
        lomoButton.setOnClickListener(this);
        oldDaysButton.setOnClickListener(this);
        smearButton.setOnClickListener(this);

        backButton.setOnClickListener(this);
        nextStepButton.setOnClickListener(this);
        frameContainer.setOnClickListener(this);

        // outputDirectory must end up containing "/" before synthesis, since the output path is
        // cut at its last slash.
        if (viewModel.getMp4CopyTo() != null) {
            outputDirectory = viewModel.getMp4CopyTo();
        }
        // Source 2 queues a background product task on synthesis, source 1 shows a blocking
        // progress dialog.
        if (viewModel.getInt("select_video_from") == 0) {
            videoSource = 2;
        } else {
            videoSource = 1;
        }
        // Both working directories hang off the same input directory; a failure is logged and
        // leaves them null.
        try {
            cacheDirectory = viewModel
                    .getString("inputDirectory") + "cache" + File.separator;
            genDirectory = viewModel.getString("inputDirectory") + "gen"
                    + File.separator;
        } catch (Exception e) {
            LogUtils.e(TAG, "获取工作目录遇到错误", e);
            e.printStackTrace();
        }
        audioWavPath = cacheDirectory + "0.wav";
        reversedWavPath = (cacheDirectory + "0.rev.wav");
        // Checked once when the view is created; muting cannot be turned off afterwards because
        // the button stays disabled.
        File file = new File(cacheDirectory + "0.wav");
        if (!file.exists()) {
            noAudioButton.setEnabled(false);
            isNoAudio = true;
        }

        // Mode 1 disables cropping; otherwise the frame size reported by GetPicFromFFmpegUtils
        // picks the crop axis.
        if (viewModel.getInt("current_mode") == 1) {
            filterDirection = -1;
        } else {
            float videoWIdth = GetPicFromFFmpegUtils.getInstance().videoWidth;
            float videoHeight = GetPicFromFFmpegUtils.getInstance().videoHeight;
            if (videoWIdth >= videoHeight) {
                filterDirection = 0;
                if (videoWIdth != 0 && videoHeight != 0) {
                    filterIntensity = (videoWIdth - videoHeight) / videoWIdth / 2;
                }
            } else {
                filterDirection = 1;
                if (videoWIdth != 0 && videoHeight != 0) {
                    filterIntensity = (videoHeight - videoWIdth) / videoHeight / 2;
                }
            }
        }
        previewSurfaceView = (GPUImageView) res
                .findViewById(viewModel.getInt("backSurfaceView"));
        previewImageView = (ImageView) res.findViewById(viewModel
                .getInt("imageView"));
        filterType = FilterType.NORMAL;
        musicButton.setEnabled(false);
        // The keys read here match those written by invoke, so the settings survive leaving and
        // re-entering the screen.
        Bundle middleState = (Bundle) viewModel
                .getBundle("middle_state");
        if (middleState != null) {
            isNoAudio = middleState.getBoolean("mute");
            noAudioButton.setSelected(isNoAudio);
            isMusicOn = middleState.getBoolean("music");
            isBackward = middleState.getBoolean("backward");
            backwardButton.setSelected(isBackward);
            filterType2 = middleState.getInt("filter_type");
            if (filterType2 == 1) {
                musicButton.setSelected(false);
                musicButton.setEnabled(false);

            } else {
                musicButton.setSelected(isMusicOn);
                musicButton.setEnabled(true);
            }
            backMusicPath = middleState.getString("backmusicpath");
            audioFilePath = middleState.getString("audioPath");
            new StringBuilder("PreviewBaseView initUI middle_state != null\nisNoAudio = ").append(isNoAudio)
                    .append(" isMusic = ").append(isMusicOn).append(" backward = ")
                    .append(isBackward).append(" filterType = ").append(filterType2);
            // Maps the stored code back to a FilterType and highlights the matching button;
            // unknown codes leave NORMAL with no button selected.
            switch (filterType2) {
                case 1:
                    filterType = FilterType.NORMAL;
                    this.normalFilterButton.setSelected(true);
                    break;
                case 2:
                    filterType = FilterType.BLACK_AND_WHITE;
                    this.blackAndWhiteButton.setSelected(true);
                    break;
                case 3:
                    filterType = FilterType.BRIGHT_SUN;
                    this.brightSunButton.setSelected(true);
                    break;
                case 4:
                    filterType = FilterType.FILM;
                    this.filmButton.setSelected(true);
                    break;
                case 5:
                    filterType = FilterType.LOMO;
                    this.lomoButton.setSelected(true);
                    break;
                case 6:
                    filterType = FilterType.OLD_DAYS;
                    this.oldDaysButton.setSelected(true);
                    break;
                case 7:
                    filterType = FilterType.SMEAR;
                    this.smearButton.setSelected(true);
                    break;
                default:
                    break;
            }
            if (filterType != FilterType.NORMAL) {
                hasBackMusic = true;
                new StringBuilder()
                        .append(genDirectory).append("mixout.wav");
                musicName = FilterPackageMusicName
                        .getMusicName(filterType);
                backMusicPath = ShortVideoMediaManager
                        .convertToWav(musicName);
            }
        } else {
            normalFilterButton.setSelected(true);
            blackAndWhiteButton.setSelected(false);
            brightSunButton.setSelected(false);
            filmButton.setSelected(false);
            lomoButton.setSelected(false);
            oldDaysButton.setSelected(false);
            smearButton.setSelected(false);
        }


        // Preview filter for the surface view, built with the application context rather than the
        // activity.
        previewFilter = ShortVideoFilter.createFilter(filterType, false,
                filterDirection, filterIntensity, RenrenApplication.getContext());
        previewSurfaceView.setFilter(previewFilter);
        // 模糊背景
        blurFilter = ShortVideoFilter.createBlurFilter(480, 480,
                16, 0f);
        // 创建gpuImage对象
        gpuImage = new GPUImageNew(RenrenApplication.getContext());
        gpuImage.initFilter(blurFilter);
        new StringBuilder("middle_state==").append(middleState).append("  inner_from == ").append(viewModel.getString("inner_from"));

        // Must be set before play() or startCutPlayback() below, since both build AudioTracks of
        // this size.
        bufferSize = AudioTrack.getMinBufferSize(44100,
                AudioFormat.CHANNEL_CONFIGURATION_STEREO,
                AudioFormat.ENCODING_PCM_16BIT) * 2;
        new StringBuilder("PreviewBaseView initUI inner_from = ").append(viewModel.getString("inner_from"));
        // Cut video plays straight away; when opened reversed, blur frames are treated as already
        // done.
        if ("cutvideo".equals(viewModel.getString("inner_from"))) {
            this.isCutVideo = true;
            if (!this.isBackward) {
                sequenceMode = 0;
            } else {
                sequenceMode = 1;
                reverseDone = true;
            }
            startCutPlayback();
        } else {
            this.isCutVideo = false;
            recordPieces = viewModel.parseRecordPieces(viewModel.getString("inputDirectory"));
            if (!this.isBackward) {
                // 从前往后播放
                sequenceMode = 0;
                sequenceFrames = PreviewUtils.buildPlaybackOrder(recordPieces, PreviewUtils.SequenceMode.ASC);

            } else {// 从后往前播放
                sequenceMode = 1;
                this.sequenceFrames = PreviewUtils.buildPlaybackOrder(recordPieces, PreviewUtils.SequenceMode.DESC);
                reverseDone = true;
            }
            // The playlist is created once and only appended to here, so it is empty on first
            // creation.
            if (playlistPaths == null) {
                playlistPaths = new LinkedList<String>();
            }
            if (sequenceMode == 0) {
                for (int i = 0; i < recordPieces.size(); i++) {
                    String audioPiece = recordPieces.get(i).fileName;
                    playlistPaths.add(audioPiece);
                }
            } else {
                for (int i = recordPieces.size() - 1; i >= 0; i--) {
                    RecordPiece piece = recordPieces.get(i);
                    piece.reversedPath = piece.id + ".rev.wav";
                    String audioPiece = piece.reversedPath;
                    playlistPaths.add(audioPiece);
                }
            }
            play();
        }
        // Watermark setup follows playback start; the view model supplies the user name, logo
        // resource and file path.
        user_name = viewModel.getString("user_name");
        short_video_logo = viewModel.getInt("short_video_logo");
        watermarkPath = (String) viewModel.getString("watermask_pic_path");
        File watermarkFile = new File(watermarkPath);
        if (!watermarkFile.exists()) {
            createWatermarkImage();
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = 1;
        watermarkBitmap = BitmapFactory.decodeFile(watermarkPath, opt);
        if (watermarkBitmap != null)
            previewImageView.setImageBitmap(watermarkBitmap);
        productManager = VideoProductManager.getInstance();
        productManager.setWatermarkPath(watermarkPath);
        progressValue = 0.00f;
        // Posted so it runs after the view is attached to the activity layout.
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                if (getActivity() == null) return;
                View root = getActivity().findViewById(viewModel
                        .getInt("fragment_preview"));
                if (root != null) {
                    root.setBackgroundColor(Color.BLACK);
                }
            }
        });

        return res;
    }

    /**
     * Frees the blend-group preview filter, if any, when the fragment is destroyed; other filter
     * types are only dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (previewFilter != null) {
            if (previewFilter instanceof GPUImageFilterGroupNewBlend) {
                ((GPUImageFilterGroupNewBlend) previewFilter).destroy();
            }
            previewFilter = null;
        }
    }
}
