/*
 * Drives one ShortVideoPlayerForMerge for merging and cover generation. init creates it once,
 * loads the bundle, schedules a seek to the saved cut range and starts playback and audio. Public
 * methods forward to the player only after init has created it, and do nothing before. playVideo
 * resumes only when the player is neither playing nor in video mode; applyTimeRange sets that mode
 * together with the segment.
 */
package com.meltavex.mobile.android.video.editvideoplayer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;

import com.meltavex.mobile.android.video.edit.coversticker.CoverStickerMixer;
import com.meltavex.mobile.android.video.entity.ShortVideoEditSaveInfo;

/**
 * Playback manager used for video merging and cover generation.
 */
public class ShortVideoPlayManagerForMerge {

    private static final String TAG = null;
    private SeekBar seekBar;
    private EditText startTimeInput;
    private EditText endTimeInput;
    private Button confirmButton;
    private int pos;

    private Activity mActivity;
    private GPUImageView gpuImageView;
    private Bundle mBundle;

    ShortVideoPlayerForMerge player;

    public ShortVideoPlayManagerForMerge(Activity activity,
                                          GPUImageView gpuImageView,
                                          Bundle bundle) {
        this.mActivity = activity;
        this.gpuImageView = gpuImageView;
        this.mBundle = bundle;
    }

    /**
     * 开始播放
     */
    private void startPlaying() {
        if (player != null && !player.isPlaying()) {
            player.startPlayback();
            player.startAudio();
        }
    }

    private void updateSeekBarMax() {
    }

    /**
     * 获取视频时长
     */
    private double getDuration() {
        if (player == null) {
            return 30.0;
        }
        return player.getVideoDuration();
    }

    /**
     * 获取当前帧号
     */
    private long getCurrentFrame() {
        if (player == null) {
            return 0;
        }
        return player.getFrameNumber();
    }

    /**
     * 修改剪切的时间范围
     */
    public final void applyTimeRange(long startTime, long endTime, boolean isVideo) {
        // Seeks before switching the mode. With isVideo true, later playVideo calls do nothing
        // until the mode is cleared.
        if (player != null) {
            player.seekSegment(startTime, endTime);
            player.setVideoMode(isVideo);
        }
    }

    /**
     * 设置封面生成监听
     */
    public final void setCoverGenerator(CoverGenerateListener listener,
                                          CoverStickerMixer mixer) {
        if (player != null) {
            // Cover generation starts at once on the existing player. A listener passed before
            // init is dropped rather than stored.
            player.startCoverGeneration(listener, mixer);
        }
    }

    /**
     * 开始播放视频
     */
    public final void playVideo() {
        // onResumed runs before resumeVideo, the reverse of pauseVideo, which calls pauseVideo
        // before onPaused.
        if (player != null && !player.isPlaying() && !player.isVideoMode()) {
            player.onResumed();
            player.resumeVideo();
        }
    }

    /**
     * 暂停视频
     */
    public final void pauseVideo() {
        if (player != null && player.isPlaying()) {
            player.pauseVideo();
            player.onPaused();
        }
    }

    /**
     * 释放播放器资源
     */
    public final void releasePlayer() {
        if (player != null) {
            player.stopVideo();
            player.onSeekStart();
            player.onSeekEnd();
            player.release();
        }
    }

    /**
     * 初始化播放器
     */
    public final void init() {
        if (player == null) {
            player = new ShortVideoPlayerForMerge(mActivity, gpuImageView);
        }

        player.loadArguments(mBundle);

        // Apply the saved cut range
        gpuImageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    player.seekSegment(
                            ShortVideoEditSaveInfo.getInstance().startTime,
                            ShortVideoEditSaveInfo.getInstance().endTime);
                }
            }
        }, 200);
        startPlaying();
    }
}
