/*
 * Wraps one ShortVideoPlayer for the edit screen. init creates the player, loads the bundle, and
 * in stamp mode attaches the stamp merge helper and preview views. It then schedules a cut-range
 * seek, sizes the seek bar and starts video and audio. The other public methods forward to the
 * player when it exists, and otherwise do nothing or return defaults. The cut range lives in the
 * shared ShortVideoEditSaveInfo singleton. setPreviewViews and the public seekBar only matter if
 * set before init; setPlayerInfoNotify works either way.
 */
package com.meltavex.mobile.android.video.editvideoplayer;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.mobile.android.live.view.LiveRoomDialogHelper;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.video.edit.IPlayerInfoNotify;
import com.meltavex.mobile.android.video.edit.VideoStampMergeHelper;
import com.meltavex.mobile.android.video.edit.view.IShortVideoPlayerProgress;
import com.meltavex.mobile.android.video.entity.ShortVideoEditSaveInfo;
import com.meltavex.videoaudio.sdk.FFMpegManager;

public class ShortVideoPlayManager {

    private static final String TAG = "ShortVideoPlayManager";
    private int playMode = 0;
    private IPlayerInfoNotify playerInfoNotify;
    public SeekBar seekBar;
    private EditText startTimeInput;
    private EditText endTimeInput;
    private Button confirmButton;
    private int pos;

    private VideoStampMergeHelper stampMergeHelper = null;
    private ImageView[] previewViews;

    private long currentPosition = 0;

    Activity mActivity;
    GPUImageView gpuImageView;
    private Bundle mBundle;

    private ShortVideoPlayManager(Activity activity, GPUImageView gpuImageView, Bundle bundle) {
        this.mActivity = activity;
        this.gpuImageView = gpuImageView;
        this.mBundle = bundle;
    }

    public ShortVideoPlayManager(Activity activity, GPUImageView gpuImageView, Bundle bundle, int playMode) {
        this.mActivity = activity;
        this.gpuImageView = gpuImageView;
        this.mBundle = bundle;
        this.playMode = playMode;
        if (playMode == FFMpegManager.MODE_STAMP) {
            stampMergeHelper = new VideoStampMergeHelper();
        }
    }

    /**
     * 开始播放
     */
    private void startPlaying() {
        if (player != null && !player.isPlaying()) {
            player.startVideo();
            player.startAudio();
        }
    }

    /**
     * 更新进度条的最大长度
     */
    private void updateSeekBarMax() {
        // The bar's maximum is the player's duration cut to an int, and the player then receives
        // the bar.
        if (seekBar != null) {
            seekBar.setMax((int)player.getDuration());
            player.setProgressBar(seekBar);
        }
    }

    private void showAudioError(final String msg) {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. The dialog is built and shown when that queue runs the callback.
        Handler handler = new Handler();
        // 要执行的操作
        handler.sendMessage(Message.obtain(handler, new Runnable() {
            @Override
            public void run() {

                //预览在 BaseActivity 中，点击确定后 popFragment 退出
                RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(gpuImageView.getContext())
                        .setMessage(msg)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                ((BaseActivity) mActivity).popFragment();
                            }
                        })
                        .setButtonNumber(1)
                        .setCanceledOnTouchOutside(false)
                        .create();
                dialog.setOnKeyListener(LiveRoomDialogHelper.keylistener);
                dialog.show();
            }
        }));

    }

    /**
     * 修改剪切的时间范围
     */
    public final void updateTimeRange(long startTime, long endTime) {
        // An unchanged range returns early, so there is no seek and no frame recomputation.
        // Otherwise the player seeks first, then the singleton stores the range and recomputes its
        // frame range.
        if (startTime == ShortVideoEditSaveInfo.getInstance().startTime && endTime == ShortVideoEditSaveInfo.getInstance().endTime) {
            return;
        }

        if (player != null) {
            player.seekRange(startTime, endTime);
        }
        ShortVideoEditSaveInfo.getInstance().startTime = startTime;
        ShortVideoEditSaveInfo.getInstance().endTime = endTime;
        ShortVideoEditSaveInfo.getInstance().computeFrameRange();
    }

    public final void setPlayerInfoNotify(IPlayerInfoNotify notify) {
        playerInfoNotify = notify;
        if (player != null) {
            player.setNotifyListener(playerInfoNotify);
        }
    }

    public final void setProgressListener(IShortVideoPlayerProgress listener) {
        if (player != null) {
            player.setProgressListener(listener);
        }
    }

    public final void setPreviewViews(ImageView... previewViews) {
        this.previewViews = previewViews;
    }

    public final void playVideo() {

        // Uses resumeVideo and resumeAudio, while init uses startVideo and startAudio. Both paths
        // are skipped when the player is already playing.
        if (player != null && !player.isPlaying()) {
            player.resumeVideo();
            player.resumeAudio();
        }
    }

    public final double getDuration() {
        if (player == null) {
            return 30.0;
        }
        return player.getDuration();
    }

    public final long getCurrentFrame() {
        if (player == null) {
            return 0;
        }
        return player.getFrameNumber();
    }

    public final void releasePlayer() {
        if (player != null) {
            player.stopVideo();
            player.stopAudio();
            player.stopAudio();
            player.destroy();
        }
    }

    public final long getPlayPosition() {
        // Negative positions are reported as 0; these come from setPosition being given a value
        // before the cut start.
        if (currentPosition < 0) {
            return 0;
        }
        return currentPosition;
    }

    public final void setPosition(final long pos) {
        // Stores the position relative to the cut start. For example, pos 5000 with startTime 2000
        // stores 3000, and pos 1500 stores -500.
        currentPosition = pos - ShortVideoEditSaveInfo.getInstance().startTime;
    }

    /**
     * 初始化播放器
     */
    public final void init() {

        // The player is created once and kept across init calls; only the bundle load and the
        // steps after it repeat.
        if (player == null) {
            player = new ShortVideoPlayer(mActivity, gpuImageView, playerInfoNotify, playMode);
        }
        try {
            player.loadFromBundle(mBundle);

            if (stampMergeHelper != null) {
                player.setMergeAndViews(stampMergeHelper, previewViews);
            }

            if (playMode == FFMpegManager.MODE_STAMP) {
                // This seek runs 500 ms later on the view's thread. It reads the singleton's range
                // at that moment, not when init was called.
                gpuImageView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (player != null) {
                            player.seekRange(ShortVideoEditSaveInfo.getInstance().startTime,
                                    ShortVideoEditSaveInfo.getInstance().endTime);
                        }
                    }
                }, 500);

            }
            if (playMode == FFMpegManager.MODE_TRIM) {
                gpuImageView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (player != null) {
                            // Trim mode caps the range at 30000 ms: a 45000 ms clip seeks to
                            // 0..30000, while a 20000 ms clip keeps its range.
                            if (player.getDuration() > 1000 * 30) {
                                player.seekRange(0, 1000 * 30);//大于30秒强制设置为30秒

                            }
                        }
                    }
                }, 500);

            }
        } catch (IllegalStateException e) {
            // An IllegalStateException during loading skips the rest of the try block. Its message
            // is shown in a dialog only if it is non-empty, and init then still sizes the seek bar
            // and tries to start playback.
            if (!TextUtils.isEmpty(e.getMessage())) {
                showAudioError(e.getMessage());
            }
        }
        updateSeekBarMax();
        try {
            // A failure here shows a fixed message about the audio device and permissions instead
            // of the exception's text.
            startPlaying();
        } catch (IllegalStateException e) {
            showAudioError("音频设备异常，请检查权限并重试~");
        }
    }

    public final void setMute(boolean isMute) {
        if (player != null) {
            player.setMute(isMute);
        }
    }

    public final void setFilterType(FilterType filterType) {
        if (player != null) {
            player.setFilterType(filterType);
        }
    }

    public final void pauseVideo() {
        if (player != null && player.isPlaying()) {
            player.pauseVideo();
            player.pauseAudio();
        }
    }

    ShortVideoPlayer player;

}
