/*
 * Plays a video for an editing preview. The video is decoded frame by frame through FFMpegManager
 * on a background thread, and each frame is pushed into a GPUImageView. The same loop can also
 * encode one full pass of the clip into a GIF cover, or save the current frame as a JPEG cover.
 * loadArguments must run first: it opens the decoder, reads size, rotation, frame count and
 * duration, and builds the filter and GIF helper. startPlayback then starts the loop, which
 * repeats the frame range stored in ShortVideoEditSaveInfo. Callers steer the loop only by
 * changing the shared state field and the reset bits, which the loop reads on every pass.
 * playIndex counts loop restarts, so GIF capture can cover exactly one pass.
 */
package com.meltavex.mobile.android.video.editvideoplayer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.filter.gpuimage.GPUImageFilterNew;
import com.meltavex.filter.gpuimage.RRFilterForVideo;
import com.meltavex.filter.gpuimage.util.DyStickers;
import com.meltavex.filter.gpuimage.util.FaceInfo;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.live.view.LiveRoomDialogHelper;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.video.edit.coversticker.CoverStickerMixer;
import com.meltavex.mobile.android.video.edit.helper.Mp4ThumbnailHelper;
import com.meltavex.mobile.android.video.entity.FrameDataModel;
import com.meltavex.mobile.android.video.entity.ShortVideoEditSaveInfo;
import com.meltavex.mobile.android.video.utils.FileUtils;
import com.meltavex.videoaudio.sdk.FFMpegManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class ShortVideoPlayerForMerge implements PlayerAction {

    static final String TAG = "ShortVideoPlayerForMerge";
    /**
     * Bit values kept in resetFlags. Each one is set and cleared on its own, so both can be
     * pending at once.
     */
    private static final int VIDEO_RESET_FLAG = 1;
    private static final int AUDIO_RESET_FLAG = 2;
    /**
     * 视频宽度
     */
    int mVideoWidth = 0;
    /**
     * 视频高度
     */
    int mVideoHeight = 0;
    /**
     * 视频帧数
     */
    private int frameCount = 0;
    /**
     * 视频时长
     */
    private long mDuration = 0;

    /**
     * Stays 0 until loadArguments fills it from the decoder, or forces it to 3 when the decoder
     * reports no duration. It is the divisor in frameInterval and timeToFrame.
     */
    private double videoDuration = 0;

    private boolean prepared;

    private boolean looping;
    GPUImageView glView;

    private GPUImageFilterNew filter;

    PlayerInfo playerInfo;

    private String videoPath;

    /**
     * Per-frame time: videoDuration / (frameCount + 5). It is copied into playerInfo.frameDuration
     * only when the loop first creates playerInfo.
     */
    long frameInterval = 0;

    public ArrayList<FaceInfo> faceInfos = new ArrayList<FaceInfo>();

    /**
     * When true, the loop pauses itself after each shown frame, and a cover is one JPEG. When
     * false, a cover is a GIF made from a full pass.
     */
    boolean videoMode = true;

    private DyStickers stickers = null;

    /**
     * Wait in milliseconds before startPlayback's loop thread begins its work.
     */
    private long delayTime = 100;

    /**
     * A value of -1 means no target size was passed. A positive pair replaces the decoded size and
     * is swapped first for a 90 or 270 degree rotation.
     */
    private int dstWidth = -1;
    private int dstHeight = -1;

    /**
     * Decoder size kept from before the target-size override. It stays -1 when no target size is
     * given, and is handed to frameData.setSourceSize.
     */
    public int originalWidth = -1;

    public int originalHeight = -1;


    SeekBar seekBar;
    /**
     * gif是否正在生成
     */
    volatile boolean gifGenerating = false;

    /**
     * Built in loadArguments or init. It receives rotated frame copies from the play thread, and
     * finish() closes the current encoding.
     */
    ShortVideoGifHelper gifHelper;

    /**
     * Frame step handed to the GIF encoder: mDuration / frameCount / 10 in integer maths. For
     * example, 3000 / 90 = 33, then 33 / 10 = 3.
     */
    private int gifFrameStep = 0;

    /**
     * Rotation in degrees from the decoder, reduced modulo 360. It is applied to the filter, the
     * view and every saved cover.
     */
    public int rotate = 0;

    CoverGenerateListener coverListener;

    /**
     * The only control signal for the play loop. PLAYING decodes frames, STOP makes the loop poll
     * every 200 ms, and FINISHED ends it.
     */
    VideoState state = VideoState.FINISHED;

    Activity mActivity;

    /**
     * Holds VIDEO_RESET_FLAG and AUDIO_RESET_FLAG. The loop checks only the video bit, rewinds to
     * the range start when it sees it, then clears it.
     */
    int resetFlags = 0;

    /**
     * The loop keeps running only while its own thread equals this field. Starting a new loop
     * reassigns it, so any older loop stops at its next check and no longer draws.
     */
    Thread playThread;

    FrameDataModel frameData;

    /**
     * Blocks a second cover run while one is active. It is cleared after the JPEG is saved, after
     * the GIF pass completes, or when the loop catches an error during GIF capture.
     */
    AtomicBoolean coverRunning = new AtomicBoolean(false);


    //生成gif所在的播放轮次，-1表示尚未开始
    public long gifStartIndex = -1;

    /**
     * Goes up once when a loop starts and once per rewind. GIF frames are taken only while it
     * equals gifStartIndex, and encoding finishes when it reaches gifStartIndex + 1.
     */
    volatile long playIndex = 0;

    //跳帧
    int gifFrameCounter = 0;


    /**
     * Only stores references. loadArguments must be called before playback, because the decoder
     * and filter are opened there.
     */
    public ShortVideoPlayerForMerge(Activity activity,GPUImageView glView) {
        this.mActivity = activity;
        this.glView = glView;
    }

    /**
     * A delay of -1 runs the task at once on the caller's thread and returns null. Any other delay
     * starts a new thread that sleeps first; it then runs the task on that thread if postHandler
     * is null, or posts it to the handler. Both callers pass null, so the play loop runs on the
     * new thread.
     */
    private Thread runDelayed(final Runnable runnable, final long delay, final Handler postHandler) {
        if (delay == -1) {
            runnable.run();
            return null;
        } else {
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    try {

                        Thread.sleep(delay);
                        if (postHandler == null) {
                            if (runnable == null) return;
                            runnable.run();
                            return;
                        }
                        if (runnable == null) return;
                        postHandler.post(runnable);
                    } catch (Exception ex) {
                        // Sleep interruption and any exception from a task run directly on this
                        // thread end up here, and the task is abandoned.
                        Log.e(TAG, "runLater error", ex);
                    }
                }
            });
            thread.start();
            return thread;
        }
    }

    /**
     * 根据音频标识判断是否要重置
     */
    private boolean isAudioReset() {
        // Non-zero only while the audio bit is set. No other bits can make the value negative, so
        // > 0 works as a set test.
        return (this.resetFlags & AUDIO_RESET_FLAG) > 0;
    }

    /**
     * 通过视频标识判断是否要重置
     */
    private boolean isVideoReset() {
        return (this.resetFlags & VIDEO_RESET_FLAG) > 0;
    }

    /**
     * 启动gif封面生成
     */
    private void startGifGeneration(CoverStickerMixer mixer) {
        // If a GIF is already being captured, this returns without touching the encoder.
        if (gifGenerating) {
            return;
        }
        //启动gif编码
        gifHelper.startEncoding(FileUtils.getCoverGifPath(ShortVideoEditSaveInfo.getInstance().coverName), gifFrameStep,mixer);

        // Moves the loop into its 200 ms pause polling while the encoder starts. Twenty ms later
        // the posted task turns on capture and clears gifStartIndex. It also sets the video reset
        // bit, so the next frame comes from a rewind to firstFrameId and the GIF begins at the
        // start of the range.
        state = VideoState.STOP;
        this.glView.postDelayed(new Runnable(){

            @Override
            public void run() {
                gifGenerating = true;
                gifStartIndex = -1;
                setVideoResetState(true);
                resumeVideo();
            }
        }, 20);
    }

    /**
     * 视频播放
     */
    private void startPlayThread(long delayTime) {
        // Same frame loop as startPlayback, but with a delay given by the caller.
        playThread = runDelayed(new Runnable() {
            public void run() {
                try {
                    // frameData and playerInfo are created once and reused by later loops. The
                    // range comes from ShortVideoEditSaveInfo beginPos and endPos, and frameData
                    // is linked to playerInfo only in this first-time branch.
                    if (frameData == null) {
                        frameData = new FrameDataModel(mVideoWidth, mVideoHeight);
                        if (playerInfo == null) {
                            playerInfo = new PlayerInfo();
                            playerInfo.firstFrameId = ShortVideoEditSaveInfo.getInstance().beginPos;
                            playerInfo.lastFrameId = ShortVideoEditSaveInfo.getInstance().endPos;
                            frameData.playerInfo = playerInfo;
                            playerInfo.frameDuration = frameInterval;
                        }
                        frameData.setSourceSize(originalWidth, originalHeight);
                    }
                    state = VideoState.PLAYING;
                    playerInfo.reset();
                    frameData.frameIndex = playerInfo.firstFrameId;
                    playIndex++;
                    // Ends when state becomes FINISHED, or when playThread now points to a newer
                    // thread.
                    while (!isFinished() && Thread.currentThread().equals(playThread)) {
                        if (isPaused()) {
                            try {
                                // While paused, the loop polls every 200 ms. When it sees playback
                                // resumed, it gives playerInfo the current index before decoding
                                // continues. An interrupt here returns and ends the loop.
                                Thread.sleep(200);
                                if (!isPaused())
                                    playerInfo.setCurrentFrame(frameData.frameIndex);
                            } catch (Exception ex) {
                                return;
                            }
                            continue;
                        }
                        // Rewinds at the end of the range or on request. A range starting at frame
                        // 0 resets the decoder, and any other start seeks to it. A negative result
                        // ends the loop without a toast, because it returns instead of throwing.
                        if (frameData.isEnded() || isVideoReset()) {
                            playIndex++;
                            if (playerInfo.firstFrameId == 0) {
                                if (FFMpegManager.getInstance().resetDecodeMp4(FFMpegManager.DECODER_ID) < 0) {
                                    return;
                                }
                            } else {
                                if (ShortVideoPlayerForMerge.this.seek(playerInfo.firstFrameId) < 0) {
                                    return;
                                }
                            }
                            frameData.frameIndex = playerInfo.firstFrameId;
                            frameData.pixels = null;
                            playerInfo.reset();
                            faceInfos.isEmpty();
                            ShortVideoPlayerForMerge.this.setVideoResetState(false);
                        }
                        // frameIndex goes up even when decoding returns no pixels, so a frame that
                        // fails to decode still uses up a position in the range.
                        frameData.pixels = FFMpegManager.getInstance().decodingMp4(FFMpegManager.DECODER_ID);
                        frameData.frameIndex++;

                        if (frameData.hasPixels()) {
                            frameData.updateBitmap();
                        } else {
                            continue;
                        }
                        if (!frameData.hasBitmap()) {
                            continue;
                        }
                        //正在生成gif
                        if (gifGenerating) {
                            // The first frame after capture starts records the current pass. The
                            // pending reset bit has already caused a rewind that raised playIndex,
                            // so this pass begins at firstFrameId.
                            if (gifStartIndex == -1) {
                                gifStartIndex = playIndex;
                                if(coverListener != null){
                                    coverListener.start();
                                }
                            }

                            if (playIndex == gifStartIndex) {
                                //跳帧
                                if (gifFrameCounter++ % 2 == 1) {
                                    // A copy is passed because frameData.bitmap is reused for the
                                    // next frame, and rotateBitmap recycles its input when
                                    // rotation is non-zero.
                                    gifHelper.addFrame(rotateBitmap(frameData.bitmap.copy(frameData.bitmap.getConfig(), true)));
                                    if(coverListener != null){
                                        // Progress is the share of the range covered so far. For
                                        // example, with firstFrameId 10, lastFrameId 110 and
                                        // frameIndex 60: 50 * 100 / 100 = 50. A negative total
                                        // becomes 1, and a negative drawn count becomes 0.
                                        int totalFrame = playerInfo.lastFrameId - playerInfo.firstFrameId;
                                        int drawFrame = frameData.frameIndex - playerInfo.firstFrameId;
                                        if(totalFrame <0){
                                            totalFrame = 1;
                                        }
                                        if(drawFrame < 0){
                                            drawFrame = 0;
                                        }
                                        int progress = drawFrame * 100 / totalFrame;
                                        coverListener.onProgress(progress);
                                    }
                                }
                            } else if (playIndex == gifStartIndex + 1) {
                                //一次循环结束
                                gifGenerating = false;
                                gifHelper.finish();
                                if(coverListener != null){
                                    coverListener.onComplete();
                                }
                                coverRunning.set(false);
                            }
                        }

                        // Only the current loop thread draws, so a loop that has been replaced
                        // cannot overwrite the view.
                        if (Thread.currentThread().equals(playThread)) {
                            frameData.pixels = null;
                            glView.setImage(frameData.bitmap);
                            glView.requestRender();
                            // No sleep is needed when the next frame is already due. In video mode
                            // every shown frame is followed by pauseVideo, so each resume moves
                            // the preview forward by one frame.
                            int sleepTime = playerInfo.timeUntilFrame(frameData.frameIndex);
                            if (sleepTime <= 0) {
                                if (videoMode) {
                                    pauseVideo();
                                }
                                continue;
                            }
                            if (!isFinished()) {
                                try {
                                    Thread.sleep(sleepTime);
                                } catch (InterruptedException ex) {
                                }
                            }
                            if (videoMode) {
                                pauseVideo();
                            }
                        }
                    }
                } catch (Exception ex) {
                    // In GIF capture, the saved cover path falls back to the JPEG path and
                    // coverRunning is cleared, so a new cover run can start.
                    Log.e(TAG, "播放过程遇到错误", ex);
                    if (!gifGenerating) {
                        Methods.showToast("播放文件失败！", true);
                    } else {
                        Methods.showToast("生成gif失败！", true);
                        ShortVideoEditSaveInfo.getInstance().filterName = FileUtils.getCoverImagePath(ShortVideoEditSaveInfo.getInstance().coverName);
                        coverRunning.set(false);
                    }
                }
            }
        }, delayTime, null);
    }


    /**
     * Maps a time to a frame index, in the same unit as videoDuration. For example, 90 frames over
     * 3000 with time 1500 gives 45.
     */
    private int timeToFrame(long time) {
        return (int) ((frameCount * time) / getVideoDuration());
    }

    /**
     * Posts to the view's thread, because the SeekBar must be updated on the UI thread.
     */
    private void postProgress(final long progress) {
        glView.post(new Runnable() {
            @Override
            public void run() {
                if (seekBar != null){
                    seekBar.setProgress((int) progress);
                }
            }
        });
    }

    /**
     * Does the same setup as the end of loadArguments: a fresh GIF helper, a base filter for the
     * current rotation, and the rotation and filter applied to the view.
     */
    private void init(){
        this.gifHelper = new ShortVideoGifHelper();
        this.filter = RRFilterForVideo.getInstance(RenrenApplication.getContext())
                .createFilter(FilterType.R000, null, rotate, false, false);
        glView.setRotate(rotate);
        glView.setFilter(filter);
    }


    @Override
    public final void onStart() {

    }

    @Override
    public final void onStop() {

    }

    /**
     * 判断视频是否播放结束
     */
    private boolean isFinished() {
        // FINISHED is also the starting state, so before startPlayback the player counts as
        // finished.
        return state == VideoState.FINISHED;
    }

    private boolean isPaused() {
        return state == VideoState.STOP;
    }

    /**
     * Sets or clears only the audio bit and leaves the video bit alone.
     */
    private void setAudioResetState(boolean value) {
        this.resetFlags = value ? this.resetFlags | AUDIO_RESET_FLAG : this.resetFlags & ~AUDIO_RESET_FLAG;
    }

    /**
     * Sets or clears only the video bit. seekSegment and the GIF start set it, and the loop clears
     * it after rewinding.
     */
    final void setVideoResetState(boolean value) {
        this.resetFlags = value ? this.resetFlags | VIDEO_RESET_FLAG : this.resetFlags & ~VIDEO_RESET_FLAG;
    }

    /**
     * Changes state only once a loop thread has existed. The loop exits at its next check, and the
     * decoder stays open until release.
     */
    @Override
    public final void stopVideo() {
        try {
            if (playThread != null) {
                state = VideoState.FINISHED;
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public final void resumeVideo() {
        state = VideoState.PLAYING;
    }

    @Override
    public final void onPaused() {
        state = VideoState.STOP;
    }

    @Override
    public final void onResumed() {
        state = VideoState.PLAYING;
    }

    /**
     * Seeks the shared decoder to a frame id. The loop treats a negative result as failure.
     */
    private static int seek(int id) {
        return FFMpegManager.getInstance().seek(FFMpegManager.DECODER_ID, id);
    }

    @Override
    public final void onSeekStart() {

    }

    @Override
    public final void onSeekEnd() {

    }

    /**
     * Closes any GIF encoding and stops the decoder, logging memory use before and after.
     */
    @Override
    public final void release(){
        Mp4ThumbnailHelper.logMemoryInfo();
        gifHelper.finish();
        FFMpegManager.getInstance().stopDecodeMp4(FFMpegManager.DECODER_ID);
        Mp4ThumbnailHelper.logMemoryInfo();
    }

    public final double getVideoDuration() {
        return this.videoDuration;
    }

    public final boolean isVideoMode() {
        return this.videoMode;
    }

    public final long getFrameNumber() {
        return this.frameCount;
    }

    /**
     * Expects startDecodeMp4 to return, in order: a status (0 means success), width, height, frame
     * count, duration and rotation. Does nothing if args is null.
     */
    public final void loadArguments(Bundle args) {
        if (args != null) {
            this.mDuration = args.getLong("duration");
            this.videoPath = args.getString("videoPath");
            this.dstWidth = args.getInt("dstWidth", -1);
            this.dstHeight = args.getInt("dstHeight", -1);
            if (this.videoPath != null) {
                int[] result = FFMpegManager.getInstance().startDecodeMp4(FFMpegManager.DECODER_ID, this.videoPath);
                if (result.length != 0 && result[0] == 0
                        && result[1] > 0 && result[2] > 0 && result[3] > 0 && result[4] > 0) {
                    this.mVideoWidth = result[1];
                    this.mVideoHeight = result[2];
                    this.rotate = result[5] % 360;
                    // With a target size, the decoded size moves to originalWidth/originalHeight.
                    // For example, rotation 90 with a 720x1280 target gives a 1280x720 frame
                    // model.
                    if (this.dstWidth > 0 && dstHeight > 0) {
                        if (this.rotate % 180 == 90) {
                            int temp = this.dstWidth;
                            this.dstWidth = this.dstHeight;
                            this.dstHeight = temp;
                        }
                        this.originalWidth = this.mVideoWidth;
                        this.originalHeight = this.mVideoHeight;
                        this.mVideoHeight = dstHeight;
                        this.mVideoWidth = dstWidth;
                    }
                    this.frameCount = result[3];
                    // On a fresh instance videoDuration is 0, so the decoder value is used. If
                    // that is also non-positive, the duration becomes 3 and the error dialog is
                    // queued.
                    if (this.videoDuration <= 0) {
                        this.videoDuration = result[4];
                        if (this.videoDuration <= 0) {
                            this.videoDuration = 3;
                            // new Handler() binds to the calling thread's Looper. The Runnable
                            // passed to Message.obtain is run when the message is handled there.
                            Handler handler = new Handler();
                            handler.sendMessage(Message.obtain(handler, new Runnable() {
                                @Override
                                public void run() {
                                    RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(glView.getContext())
                                            .setMessage("视频合成出错，请重试~")
                                            .setPositiveButton("确定", new View.OnClickListener() {
                                                // mActivity must be a BaseActivity for this cast.
                                                // Confirming closes the current fragment.
                                                @Override
                                                public void onClick(View view) {
                                                    ((BaseActivity) mActivity).popFragment();
                                                }
                                            }).setButtonNumber(1)
                                            .setCanceledOnTouchOutside(false).create();
                                    dialog.setOnKeyListener(LiveRoomDialogHelper.keylistener);
                                    dialog.show();
                                }
                            }));
                        }
                    }
                    // For example, a duration of 3000 and 95 frames give 3000 / (95 + 5) = 30 per
                    // frame.
                    this.frameInterval = (long) (this.videoDuration / (this.frameCount + 5));
                    gifFrameStep = (int) (this.mDuration / frameCount / 10);
                } else {
                    // Reached when the decoder reports failure or a non-positive size, frame count
                    // or duration. Width, height and counts stay 0.
                    Handler handler = new Handler();
                    handler.sendMessage(Message.obtain(handler, new Runnable() {
                        @Override
                        public void run() {
                            RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(glView.getContext())
                                    .setMessage("视频合成出错，请重试~")
                                    .setPositiveButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            ((BaseActivity) mActivity).popFragment();
                                        }
                                    }).setButtonNumber(1)
                                    .setCanceledOnTouchOutside(false).create();
                            dialog.setOnKeyListener(LiveRoomDialogHelper.keylistener);
                            dialog.show();
                        }
                    }));
                }
            }
            // Runs whenever args is present, even without a path or after a decoder failure. In
            // that case rotate is still 0.
            this.gifHelper = new ShortVideoGifHelper();
            this.filter = RRFilterForVideo.getInstance(RenrenApplication.getContext())
                    .createFilter(FilterType.R000, null, rotate, false, false);
            glView.setRotate(rotate);
            glView.setFilter(filter);
        }
    }

    public final void setSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    /**
     * 视频播放
     */
    @Override
    public final void startPlayback() {
        // state is set to PLAYING before the thread starts, so a stop issued during delayTime is
        // seen by the loop.
        state = VideoState.PLAYING;
        playThread = runDelayed(new Runnable() {
            public void run() {
                try {
                    if (frameData == null) {
                        frameData = new FrameDataModel(mVideoWidth, mVideoHeight);
                        if (playerInfo == null) {
                            playerInfo = new PlayerInfo();
                            playerInfo.firstFrameId = ShortVideoEditSaveInfo.getInstance().beginPos;
                            playerInfo.lastFrameId = ShortVideoEditSaveInfo.getInstance().endPos;
                            frameData.playerInfo = playerInfo;
                            playerInfo.frameDuration = frameInterval;
                        }
                        frameData.setSourceSize(originalWidth, originalHeight);
                    }
                    state = VideoState.PLAYING;
                    playerInfo.reset();
                    frameData.frameIndex = playerInfo.firstFrameId;
                    playIndex++;
                    // Same exit rules as the loop in startPlayThread.
                    while (!isFinished() && Thread.currentThread().equals(playThread)) {
                        if (isPaused()) {
                            try {
                                Thread.sleep(200);
                                if (!isPaused())
                                    playerInfo.setCurrentFrame(frameData.frameIndex);
                            } catch (Exception ex) {
                                return;
                            }
                            continue;
                        }
                        // Rewinds as in startPlayThread. seekSegment and cover generation depend
                        // on this branch to apply a new range or restart capture.
                        if (frameData.isEnded() || isVideoReset()) {
                            playIndex++;
                            if (playerInfo.firstFrameId == 0) {
                                if (FFMpegManager.getInstance().resetDecodeMp4(FFMpegManager.DECODER_ID) < 0) {
                                    return;
                                }
                            } else {
                                if (ShortVideoPlayerForMerge.this.seek(playerInfo.firstFrameId) < 0) {
                                    return;
                                }
                            }
                            frameData.frameIndex = playerInfo.firstFrameId;
                            frameData.pixels = null;
                            playerInfo.reset();
                            faceInfos.isEmpty();
                            ShortVideoPlayerForMerge.this.setVideoResetState(false);
                        }
                        frameData.pixels = FFMpegManager.getInstance().decodingMp4(FFMpegManager.DECODER_ID);
                        frameData.frameIndex++;

                        if (frameData.hasPixels()) {
                            frameData.updateBitmap();
                        } else {
                            continue;
                        }
                        if (!frameData.hasBitmap()) {
                            continue;
                        }
                        //正在生成gif
                        if (gifGenerating) {
                            // Records the pass in which GIF capture runs, as in startPlayThread.
                            if (gifStartIndex == -1) {
                                gifStartIndex = playIndex;
                                if(coverListener != null){
                                    coverListener.start();
                                }
                            }

                            if (playIndex == gifStartIndex) {
                                //跳帧
                                if (gifFrameCounter++ % 2 == 1) {
                                    gifHelper.addFrame(rotateBitmap(frameData.bitmap.copy(frameData.bitmap.getConfig(), true)));
                                    if(coverListener != null){
                                        int totalFrame = playerInfo.lastFrameId - playerInfo.firstFrameId;
                                        int drawFrame = frameData.frameIndex - playerInfo.firstFrameId;
                                        if(totalFrame <0){
                                            totalFrame = 1;
                                        }
                                        if(drawFrame < 0){
                                            drawFrame = 0;
                                        }
                                        int progress = drawFrame * 100 / totalFrame;
                                        coverListener.onProgress(progress);
                                    }
                                }
                            } else if (playIndex == gifStartIndex + 1) {
                                //一次循环结束
                                gifGenerating = false;
                                gifHelper.finish();
                                if(coverListener != null){
                                    coverListener.onComplete();
                                }
                                coverRunning.set(false);
                            }
                        }

                        // Draws only from the current loop thread. In video mode it pauses after
                        // each frame.
                        if (Thread.currentThread().equals(playThread)) {
                            frameData.pixels = null;
                            glView.setImage(frameData.bitmap);
                            glView.requestRender();
                            int sleepTime = playerInfo.timeUntilFrame(frameData.frameIndex);
                            if (sleepTime <= 0) {
                                if (videoMode) {
                                    pauseVideo();
                                }
                                continue;
                            }
                            if (!isFinished()) {
                                try {
                                    Thread.sleep(sleepTime);
                                } catch (InterruptedException ex) {
                                }
                            }
                            if (videoMode) {
                                pauseVideo();
                            }
                        }
                    }
                } catch (Exception ex) {
                    Log.e(TAG, "播放过程遇到错误", ex);
                    if (!gifGenerating) {
                        Methods.showToast("播放文件失败！", true);
                    } else {
                        // A failed GIF capture resets the cover path to the JPEG path and releases
                        // coverRunning.
                        Methods.showToast("生成gif失败！", true);
                        ShortVideoEditSaveInfo.getInstance().filterName = FileUtils.getCoverImagePath(ShortVideoEditSaveInfo.getInstance().coverName);
                        coverRunning.set(false);
                    }
                }
            }
        }, delayTime, null);
    }

    /**
     * 启动封面生成
     */
    public final void startCoverGeneration(CoverGenerateListener listener,final CoverStickerMixer mixer) {
        // Returns without doing anything while a cover run is active.
        if(coverRunning.get()){
            return;
        }
        coverRunning.set(true);
        this.coverListener = listener;
        // In video mode the current frame is saved on a new thread. Progress is reported as 100 at
        // once, before the save.
        if (videoMode) {
            ShortVideoEditSaveInfo.getInstance().filterName = FileUtils.getCoverImagePath(ShortVideoEditSaveInfo.getInstance().coverName);
            new Thread(new Runnable(){
                @Override
                public void run() {
                    if(coverListener != null){
                        coverListener.start();
                        coverListener.onProgress(100);
                    }
                    saveCoverFrame(mixer);
                    if(coverListener != null){
                        coverListener.onComplete();
                    }
                    coverRunning.set(false);
                }
            }).start();
        } else {
            // In GIF mode the path is recorded first. If capture is already running, nothing
            // restarts, and coverRunning stays set until that pass finishes.
            ShortVideoEditSaveInfo.getInstance().filterName = FileUtils.getCoverGifPath(ShortVideoEditSaveInfo.getInstance().coverName);
            if (!gifGenerating) {
                //启动gif编码
                gifHelper.startEncoding(FileUtils.getCoverGifPath(ShortVideoEditSaveInfo.getInstance().coverName), gifFrameStep,mixer);

                // Starts capture the same way as startGifGeneration: pause, then after 20 ms turn
                // capture on and force a rewind, so the GIF covers one full pass from the range
                // start.
                state = VideoState.STOP;

                glView.postDelayed(new Runnable(){

                    @Override
                    public void run() {
                        gifGenerating = true;
                        gifStartIndex = -1;
                        setVideoResetState(true);
                        resumeVideo();
                    }
                },20);
            }
        }
    }

    public final void setVideoMode(boolean videoMode) {
        this.videoMode = videoMode;
    }

    /**
     * An end time of -1 means videoDuration - 1. The new range applies only once playerInfo
     * exists, and then the loop rewinds to it. The method always leaves state as PLAYING, even if
     * playback was paused.
     */
    public final void seekSegment(double beginTime, double endTime) {
        if (endTime == -1) {
            endTime = getVideoDuration() - 1.0D;
        }
        state = VideoState.STOP;
        if (playerInfo != null) {
            playerInfo.setFrameRange(beginTime, endTime);
            setVideoResetState(true);
        }
        state = VideoState.PLAYING;
    }

    public final boolean isPlaying() {
        return state == VideoState.PLAYING;
    }

    /**
     * The mixer draws onto a copy of the current frame bitmap, and the rotated result is saved as
     * the cover. Nothing is saved when no frame has been decoded.
     */
    public final void saveCoverFrame(CoverStickerMixer mixer) {
        if (frameData != null && frameData.hasBitmap()) {
            Bitmap cover = frameData.bitmap.copy(frameData.bitmap.getConfig(), true);
            mixer.drawScaled(new Canvas(cover));
            FileUtils.saveBitmapAsJpeg(rotateBitmap(cover),
                    FileUtils.getCoverImagePath(ShortVideoEditSaveInfo.getInstance().coverName));
        }
    }

    /**
     * When rotate is non-zero, the input is recycled and a new rotated bitmap is returned, so the
     * caller must not use the input again. When rotate is 0, the same object comes back.
     */
    public final Bitmap rotateBitmap(Bitmap originalBitmap) {
        if (rotate != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(rotate);
            Bitmap bitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, false);
            originalBitmap.recycle();
            return bitmap;
        }
        return originalBitmap;
    }

    @Override
    public final void pauseVideo() {
        state = VideoState.STOP;
    }

    /**
     * Only sets state to PLAYING. No audio is started here.
     */
    @Override
    public final void startAudio() {
        state = VideoState.PLAYING;
    }

    /**
     * Shared by the play loop and the control methods. STOP means paused, not ended.
     */
    public enum VideoState {
        PLAYING, STOP,FINISHED
    }
}
