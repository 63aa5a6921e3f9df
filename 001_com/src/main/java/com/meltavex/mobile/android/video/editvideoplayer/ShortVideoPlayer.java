/*
 * Plays an edited short video by decoding frames through FFMpegManager on one thread while
 * streaming a raw 44.1 kHz PCM file into an AudioTrack on another. loadFromBundle must run first:
 * it reads paths and filter and sticker settings, measures audio length from the PCM file size,
 * opens the decoder and validates its metadata. For the main decoder only, it also records sizes
 * and ranges in ShortVideoEditSaveInfo. startVideo and startAudio then launch VideoPlayTask and
 * AudioPlayTask after a short delay, and both tasks read and write this object's package-private
 * fields directly. The control methods steer the tasks only through the shared state value, the
 * reset bit flags and the thread references.
 */
package com.meltavex.mobile.android.video.editvideoplayer;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.meltavex.filter.gpuimage.DynamicStickersType;
import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.filter.gpuimage.GPUImageFilterNew;
import com.meltavex.filter.gpuimage.GPUImageTuningParameter;
import com.meltavex.filter.gpuimage.RRFilterForVideo;
import com.meltavex.filter.gpuimage.util.DyStickers;
import com.meltavex.filter.gpuimage.util.DyStickersParam;
import com.meltavex.filter.gpuimage.util.FaceInfo;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.video.edit.IPlayerInfoNotify;
import com.meltavex.mobile.android.video.edit.IVideoInfoMerge;
import com.meltavex.mobile.android.video.edit.helper.Mp4ThumbnailHelper;
import com.meltavex.mobile.android.video.edit.view.IShortVideoPlayerProgress;
import com.meltavex.mobile.android.video.entity.FrameDataModel;
import com.meltavex.mobile.android.video.entity.ShortVideoEditSaveInfo;
import com.meltavex.mobile.android.video.utils.FilterDataHelper;
import com.meltavex.videoaudio.sdk.FFMpegManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class ShortVideoPlayer implements PlayerAction{

    final  static String TAG = ShortVideoPlayer.class.getSimpleName();
    private String videoPath;
    String audioPath;
    private FilterType filterType;
    GPUImageFilterNew filter;
    GPUImageView gpuImageView;
    private boolean mirrorInput;

    /**
     * resetFlags holds VIDEO_RESET_FLAG as bit 0 and AUDIO_RESET_FLAG as bit 1; a set bit asks
     * that task to restart at its range start, and the task clears its own bit once it has done
     * so.
     */
    final static  int VIDEO_RESET_FLAG = 1 ;
    final static   int AUDIO_RESET_FLAG  =  1 <<  1   ;
    int resetFlags = 0;

    PlayerInfo playerInfo;
    AudioInfo audioInfo;
    AudioTrack audioTrack = null;
    /**
     * Buffer A receives file reads; buffer B is written as it is when readFromFile is false.
     */
    byte[] audioBufferA = null, audioBufferB = null;
    /**
     * Set by prepareAudioTrack; AudioPlayTask sizes both buffers, and so each chunk, from it.
     */
    int minBufSize = 0;

    int mVideoWidth = 0;
    int mVideoHeight = 0;
    int frameCount = 0;
    /**
     * Playback length in ms, taken from the PCM file size when that is available and from the
     * decoder otherwise.
     */
    double durationMs = 0;
    long frameDuration = 0;

    public ArrayList<FaceInfo> faceInfos = new ArrayList<FaceInfo>();
    boolean readFromFile = true;

    private DynamicStickersType stickersType = DynamicStickersType.NO_STICKER;
    private DyStickers stickers = null;

    /**
     * Delay in ms before each playback thread starts its task.
     */
    private long startDelay = 100;

    /**
     * Requested output size from the bundle; -1 keeps the decoded size.
     */
    private int dstWidth = -1;
    private int dstHeight = -1;
    /**
     * Decoded size, filled in only when a requested size replaces mVideoWidth and mVideoHeight.
     */
    public int srcWidth = -1;
    public int srcHeight = -1;
    public int rotate = 0;
    RandomAccessFile audioFileAccess = null;
    /**
     * Selects which FFMpegManager decoder this player drives.
     */
    int decoderId = 0;
    private boolean saveEnabled = true;

    boolean haveFaceDect = false;
    private long mDuration;

    /**
     * Shared with both tasks: PLAYING runs, STOP makes both loops idle and FINISHED ends both. It
     * is FINISHED until a start method runs.
     */
    VideoState state = VideoState.FINISHED;
    /**
     * Round counters the two tasks compare so that audio and video restart their range together.
     */
    long videoPlayIndex = 0L;
    long audioPlayIndex = 0L;
    private int[] reservedInts;
    private boolean reserved1, reserved2;
    IPlayerInfoNotify notifyListener;
    PreviewTrickHelper previewHelper;
    private IVideoInfoMerge mergeHelper;
    FrameDataModel frameData;
    SeekBar progressBar;
    IShortVideoPlayerProgress progressListener;
    private Activity mActivity;
    private int rotation;
    /**
     * The tasks compare against these references to tell whether they are still the current
     * thread.
     */
    Thread videoThread;

    Thread audioThread;
    File audioFile;

    private ShortVideoPlayer(Activity activity, GPUImageView gpuImageView,
                             IPlayerInfoNotify notify) {
        mActivity = activity;
        this.gpuImageView = gpuImageView;
        this.notifyListener = notify;
    }


    public enum VideoState {
        PLAYING, STOP, FINISHED
    }

    /**
     * saveEnabled limits the ShortVideoEditSaveInfo updates in loadFromBundle to the player that
     * drives FFMpegManager.MAIN_DECODER.
     */
    public ShortVideoPlayer(Activity activity, GPUImageView gpuImageView,
                            IPlayerInfoNotify notify, int decoder) {
        this(activity, gpuImageView, notify);
        decoderId = decoder;
        saveEnabled = (decoderId == FFMpegManager.MAIN_DECODER);
    }

    private boolean isAudioResetPending() {
        return (resetFlags & AUDIO_RESET_FLAG) > 0;
    }

    private boolean isVideoResetPending() {
        return (resetFlags & VIDEO_RESET_FLAG) > 0;
    }


    /**
     * Replaces any existing track with a streaming 44.1 kHz 16-bit stereo track whose buffer is
     * twice the platform minimum, then applies the current mute setting.
     */
    private void prepareAudioTrack() {

        releaseAudioTrack();
        minBufSize = AudioTrack.getMinBufferSize(44100,
                AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        minBufSize *= 2;
        // getMinBufferSize returns a negative error code for an unsupported format, and doubling
        // keeps it negative (e.g. -2 becomes -4), so this check still catches it.
        if(minBufSize<0){
            throw new  IllegalStateException("音频设备异常，请检查权限并重试~");
        }

        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100,
                AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT,
                minBufSize, AudioTrack.MODE_STREAM);
        applyMute();

    }

    /**
     * Flushes, stops and releases the track, then clears the field; the audio task checks that
     * field before each write.
     */
    private void releaseAudioTrack() {
        if (audioTrack != null) {
            audioTrack.flush();
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }

    }

    private void startVideoThread(long startDelay) {
        videoThread = runAfterDelay(new VideoPlayTask(this), startDelay, null);
    }




    /**
     * The track is built before the thread starts, so the task's first round finds it ready and
     * minBufSize already set.
     */
    private void startAudioThread(long startDelay) {
        prepareAudioTrack();
        audioThread = runAfterDelay(new AudioPlayTask(this), startDelay, null);

    }


    /**
     * Maps a time in ms to a frame index by proportion; e.g. 300 frames, a 10000 ms duration and
     * pos 5000 give 150.
     */
    private int frameForTime(long pos) {
        return (int) (frameCount * pos / getDuration());
    }




    private void init() {
        filter = RRFilterForVideo.getInstance(RenrenApplication.getContext()).createFilter(this.filterType, null,
                this.rotate, false, false);
        this.gpuImageView.setRotate(this.rotate);
        gpuImageView.setFilter(filter);
	}

    private boolean isFinished() {

        return state == VideoState.FINISHED;
    }

    private boolean isPaused() {

        return state == VideoState.STOP;
    }

    /**
     * Runs r on a new thread after delay ms and returns that thread. With delay -1 it runs r on
     * the caller instead and returns null, so a thread field assigned from the result is set only
     * after r has returned. DelayedTask gets a null handler, so r runs on the new thread itself.
     */
    private Thread runAfterDelay(Runnable r, long delay, Handler handler) {
        if (delay == -1) {
            r.run();
            return null;
        }
        Thread t = new Thread(new DelayedTask(this, delay, null, r));
        t.start();
        return t;
    }

    /**
     * Sets or clears only the audio bit; e.g. flags 3 with enabled false becomes 3 & ~2 = 1, which
     * keeps a pending video reset.
     */
    final void setAudioReset(boolean enabled) {
        new StringBuilder().append("setAudioResetState ").append(enabled).append(" before ").append(resetFlags);
        resetFlags = enabled ? resetFlags | AUDIO_RESET_FLAG : resetFlags & (~AUDIO_RESET_FLAG) ;
        new StringBuilder().append("setAudioResetState ").append(enabled).append(" after ").append(resetFlags);
    }

    /**
     * Same for bit 0; e.g. flags 2 with enabled true becomes 3.
     */
    final void setVideoReset(boolean enabled) {

        new StringBuilder().append("setVideoResetState ").append(enabled).append(" before ").append(resetFlags);
        resetFlags = enabled ? resetFlags | VIDEO_RESET_FLAG : resetFlags & (~VIDEO_RESET_FLAG) ;
        new StringBuilder().append("setVideoResetState ").append(enabled).append(" after ").append(resetFlags);

    }

    private int seek(int seekFrame) {
        return FFMpegManager.getInstance().seek(decoderId,seekFrame);
    }

    /**
     * Must run before the start methods, which rely on the frameCount, durationMs, sizes and
     * opened decoder set here. Throws IllegalStateException when the decoder metadata fails
     * validation.
     */
    public final void loadFromBundle(Bundle bundle) {
        bundle.getLong("duration");
        if(null != bundle) {
            videoPath = bundle.getString("videoPath");
            audioPath = bundle.getString("audioPath");
            dstWidth = bundle.getInt("dstWidth", -1);
            dstHeight = bundle.getInt("dstHeight", -1);
            File file = new File(audioPath);
            FileInputStream fis = null;

            // When the audio file is missing, durationMs stays 0 and the decoder's duration is
            // used below.
            if (file.exists()) {
                try {
                    fis = new FileInputStream(file);
                    // 16-bit stereo PCM at 44100 Hz
                    durationMs = (long)fis.available() * 1000L / 44100L / 2L / 2L;
                    new StringBuilder().append("mVoiceLength :").append(durationMs);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

            filterType = FilterDataHelper.getInstance().parseFilterType(bundle.getString("mType"));
            haveFaceDect = bundle.getBoolean("haveFaceDect", false);
            mirrorInput = false;
            GPUImageTuningParameter.getInstance().setFilterType(filterType);
            GPUImageTuningParameter.getInstance().setMirror(false);
            GPUImageTuningParameter.getInstance().setVideoMode(true);
            // Sticker and face data are loaded only when face detection was recorded; faceInfos
            // falls back to an empty list when the bundle has none.
            if (haveFaceDect) {
                stickersType = DynamicStickersType.getType(bundle.getString("sticker"));
                GPUImageTuningParameter.getInstance().setStickersType(stickersType);
                DyStickersParam dyStickersParam = bundle.getParcelable("getStickers");
                stickers = new DyStickers(mActivity.getApplicationContext(), false);
                stickers.setParam(dyStickersParam);
                GPUImageTuningParameter.getInstance().setStickers(this.stickers);
                if (dyStickersParam == null) {
                    GPUImageTuningParameter.getInstance().setStickerEnabled(false);
                } else {
                    GPUImageTuningParameter.getInstance().setStickerEnabled(dyStickersParam.enabled);
                }

                faceInfos = bundle.getParcelableArrayList("faceInfo");
                if (faceInfos == null) {
                    faceInfos = new ArrayList();
                }
            }
        }

        if (videoPath != null) {
            // infos[0] must be 0, width, height, frame count and duration in ms (indices 1 to 4)
            // must be positive, and rotation at index 5 must not be negative; anything else aborts
            // loading.
            int[] infos = FFMpegManager.getInstance().startDecodeMp4(decoderId,videoPath);

            if (infos.length == 0 || infos[0] != 0 || infos[1] <= 0
                    || infos[2] <= 0 || infos[3] <= 0 || infos[4] <= 0
                    || infos[5] < 0) {
                throw new  IllegalStateException("视频解码出错，请重试~");


            }
            StringBuilder infoText = new StringBuilder();
            infoText.append("Video width = ").append(infos[1])
                    .append("  height = ").append(infos[2])
                    .append("  frames = ").append(infos[3])
                    .append("  duration(ms) = ").append(infos[4]);

            rotate = infos[5] % 360;
            mVideoWidth = infos[1];
            mVideoHeight = infos[2];

            if (saveEnabled) {
                ShortVideoEditSaveInfo.getInstance().previewWidth = mVideoWidth;
                ShortVideoEditSaveInfo.getInstance().previewHeight = mVideoHeight;
                ShortVideoEditSaveInfo.getInstance().decodedFrames = mVideoWidth;
                ShortVideoEditSaveInfo.getInstance().encodedFrames = mVideoHeight;
            }
            // A requested output size replaces the decoded size and is swapped for 90 or 270
            // degree rotation; e.g. a request of 720x1280 at rotation 90 gives mVideoWidth 1280
            // and mVideoHeight 720.
            if (dstWidth > 0 && dstHeight > 0) {
                int tmpW = dstWidth;
                int tmpH = dstHeight;
                if(rotate%180==90){
                    tmpH = dstWidth;
                    tmpW = dstHeight;
                }
                srcWidth = mVideoWidth;
                srcHeight = mVideoHeight;
                mVideoWidth = tmpW;
                mVideoHeight = tmpH;
                if (saveEnabled) {
                    ShortVideoEditSaveInfo.getInstance().decodedFrames = mVideoWidth;
                    ShortVideoEditSaveInfo.getInstance().encodedFrames = mVideoHeight;
                }
            }

            frameCount = infos[3];
            if(saveEnabled) {
                ShortVideoEditSaveInfo.getInstance().totalFrames = frameCount;
            }

            // The PCM duration wins when present; the decoder's duration is only a fallback.
            if(durationMs<=0){
                durationMs = infos[4];
            }
            if(saveEnabled) {
                // Frames per second times three; e.g. 300 frames over 10000 ms is 30 fps, which
                // gives frame 90.
                ShortVideoEditSaveInfo.getInstance().subtitleIndex = (int) ((frameCount / (durationMs / 1000.0)) * 3);
                new StringBuilder().append("第三秒的帧数 ").append(ShortVideoEditSaveInfo.getInstance().subtitleIndex);
            }
            // Recorder clips have durationMs itself capped at 30 s; other sources keep their full
            // duration and only the saved endTime is capped, e.g. a 45000 ms import keeps
            // durationMs 45000 with endTime 30000.
            if ("recorder".equals(bundle.getString("source", ""))) {
                durationMs = durationMs / 1000.0 > 30 ? 30 * 1000 : durationMs;
                if(saveEnabled) {
                    ShortVideoEditSaveInfo.getInstance().during = (long) durationMs;
                    ShortVideoEditSaveInfo.getInstance().startTime = 0;
                    ShortVideoEditSaveInfo.getInstance().endTime = (long) durationMs;
                    ShortVideoEditSaveInfo.getInstance().computeFrameRange();
                }

            } else {
                if(saveEnabled) {
                    ShortVideoEditSaveInfo.getInstance().during = (long) durationMs;
                    if (durationMs / 1000.0 > 30) {
                        ShortVideoEditSaveInfo.getInstance().endTime = 30 * 1000;
                    } else {

                        ShortVideoEditSaveInfo.getInstance().endTime = (long) durationMs;
                    }
                    ShortVideoEditSaveInfo.getInstance().startTime = 0;
                    ShortVideoEditSaveInfo.getInstance().computeFrameRange();
                }

            }
            if (durationMs <= 0) {
                durationMs = 3000;
                throw new  IllegalStateException("视频录制出错，请重试~");
            }

            new StringBuilder().append("mediainfo[4] :").append(infos[4]);
            if(saveEnabled) {
                ShortVideoEditSaveInfo.getInstance().during = (long) durationMs;
            }
            // For example, 10000 ms and 300 frames give 10000 / 305, which truncates to 32 ms;
            // VideoPlayTask copies this into PlayerInfo.frameDuration.
            frameDuration = (long) ((durationMs) / (frameCount+5));
        }
        // The filter is rebuilt from the loaded type and the decoded rotation even when no video
        // path was given.
        this.filter = RRFilterForVideo.getInstance(RenrenApplication.getContext()).createFilter(this.filterType, null,
                this.rotate, false, false);
        this.gpuImageView.setRotate(this.rotate);
        this.gpuImageView.setFilter(filter);
    }

    public final void setProgressBar(SeekBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * previewHelper is created on the first call with the current video size, so a call before
     * loadFromBundle builds it at 0x0; later calls only swap the merge helper and views.
     */
    public final void setMergeAndViews(IVideoInfoMerge merge, ImageView... image) {
        this.mergeHelper = merge;
        if (this.previewHelper == null) {
            previewHelper = new PreviewTrickHelper(mVideoWidth, mVideoHeight);
        }
        previewHelper.setMergeHelper(mergeHelper);
        previewHelper.setPreviewViews(image);
    }

    public final void setProgressListener(IShortVideoPlayerProgress progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Sets FINISHED only when a video thread was started; since state is shared, this also ends
     * the audio task. Exceptions from the listener or the stickers are swallowed.
     */
    @Override
    public final void stopVideo() {
        try {
            if (notifyListener != null) {
                notifyListener.onStop();
            }
            if(stickers!=null)
                stickers.stop();
            if (videoThread != null) {
                state = VideoState.FINISHED;
            }
        }catch (Exception e){
        }
    }

    @Override
    public final void resumeVideo() {
        state = VideoState.PLAYING;
        if (notifyListener != null) {
            notifyListener.onResume();
        }
    }

    /**
     * Reapplies the sticker parameters, then launches a new VideoPlayTask; an earlier video thread
     * stops at its next check once videoThread refers to the new one.
     */
    @Override
    public final void startVideo() {
        state = VideoState.PLAYING;
        if (stickers != null) {
            stickers.setParam(stickers.getParam());
        }
        startVideoThread(startDelay);
    }

    public final void setNotifyListener(IPlayerInfoNotify notifyListener) {
        this.notifyListener = notifyListener;
    }

    @Override
    public final void prepareVideo() {

    }

    @Override
    public final void prepareAudio() {
    }

    /**
     * Stopping and flushing discards queued samples. The STOP state also makes the video task
     * idle, and the audio task restarts the track when it next writes after a resume.
     */
    @Override
    public final void pauseAudio() {
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.flush();
        }
        state = VideoState.STOP;
    }

    /**
     * Only changes state; the audio task calls play itself when it finds the track not playing.
     */
    @Override
    public final void resumeAudio() {
        state = VideoState.PLAYING;
    }

    /**
     * Mirrors stopVideo, keyed on whether an audio thread was started.
     */
    @Override
    public final void stopAudio() {
        try {
            if (audioThread != null) {
                state = VideoState.FINISHED;
            }
        }catch (Exception e){
        }

    }

    /**
     * Closes this player's decoder instance, logging memory info before and after.
     */
    @Override
    public final void stopDecoding() {
        Mp4ThumbnailHelper.logMemoryInfo();
        FFMpegManager.getInstance().stopDecodeMp4(decoderId);
        Mp4ThumbnailHelper.logMemoryInfo();
    }

    /**
     * Releases the track and notifies the listener but leaves state untouched; stopVideo and
     * stopAudio are what end the tasks.
     */
    @Override
    public final void destroy() {
        releaseAudioTrack();
        if (notifyListener != null) {
            notifyListener.onDestroy();
        }
    }



    public final double getDuration() {
        new StringBuilder().append("视频长度为 ====》 ").append(durationMs);
        return durationMs;
    }

    /**
     * View.post runs the update on the UI thread, so the tasks can report progress from their own
     * threads.
     */
    public final  void postProgress(final long current) {
        gpuImageView.post(new ProgressUpdateTask(this, current));
    }

    public final long getFrameNumber() {
        return frameCount;
    }

    /**
     * endTime -1 means up to 1 ms before the end. Each info object and its reset bit are touched
     * only once its task has created that object; the tasks then restart from the new range, audio
     * by leaving its streaming loop and video by seeking the decoder. pauseAudio sets STOP first,
     * and PLAYING at the end lets both tasks resume.
     */
    public final void seekRange(double beginTime, double endTime) {
        new StringBuilder().append("seekTest beginTime = ").append(beginTime).append("  endTime = ").append(endTime);


        if(endTime==-1.0 ){
            endTime = getDuration() - 1.0;
        }
        pauseAudio();
        if (audioInfo != null) {
            audioInfo.setRange(beginTime, endTime);
            setAudioReset(true);
        }
        if (playerInfo != null) {
            playerInfo.setFrameRange(beginTime, endTime);
            setVideoReset(true);
        }
        if (notifyListener != null) {
            notifyListener.onReset();
        }

        state = VideoState.PLAYING;
    }

    private boolean muted = false;

    /**
     * Silences or restores the audio track; a track created later starts with the same setting.
     */
    public final void setMute(boolean mute) {
        muted = mute;
        applyMute();
    }

    private void applyMute() {
        if (audioTrack != null) {
            float volume = muted ? 0f : 1f;
            audioTrack.setStereoVolume(volume, volume);
        }
    }

    public final boolean isPlaying() {
        return state == VideoState.PLAYING;
    }

    /**
     * decode true makes the audio task write buffer B in place of file data; in both cases both
     * reset bits are set, so each task restarts its range.
     */
    public final void restartPlayback(boolean decode) {
        pauseAudio();
        if (decode) {
            readFromFile = false;
        } else {
            readFromFile = true;
        }
        setAudioReset(true);
        setVideoReset(true);
        this.state = VideoState.PLAYING;
    }

    /**
     * Unlike loadFromBundle, this does not set the view's rotation; the new filter is built with
     * the stored rotate.
     */
    public final void setFilterType(FilterType filterType) {
        this.filterType = filterType;
        filter = RRFilterForVideo.getInstance( RenrenApplication.getContext()).createFilter(this.filterType,  null,
                this.rotate, false, false);
        gpuImageView.setFilter(filter);
        GPUImageTuningParameter.getInstance().setFilterType(this.filterType);
    }

    /**
     * Shares STOP with pauseAudio, so the audio task idles too, while the track keeps playing
     * samples already queued.
     */
    @Override
    public final void pauseVideo() {
        state = VideoState.STOP;
        if (notifyListener != null) {
            notifyListener.onPause();
        }

    }


    @Override
    public final void startAudio() {
        state = VideoState.PLAYING;
        startAudioThread(startDelay);
    }


    /**
     * Receives the index of the frame just shown, from VideoPlayTask.
     */
    public final void processPreviewFrame(int currentFrame) {
        if (previewHelper != null) {
            previewHelper.processFrames(currentFrame);
        }
    }
}
