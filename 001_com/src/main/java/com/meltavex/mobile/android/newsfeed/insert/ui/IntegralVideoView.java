/*
 * Full-screen activity that plays an ad video and then opens the app-detail screen. Once the
 * surface exists, surfaceCreated either plays the cached file or downloads it through
 * DownloadResponseHandler, which calls back into playLocalVideo when the file reaches the cache.
 * MediaPlayer callbacks drive the rest: onPrepared hides the loading view and starts playback,
 * onCompletion opens IntegralVideoAppDetailActivity and finishes, and onError may fall back to
 * downloading. A 200 ms Timer running ProgressTimerTask updates the circular progress bar and
 * auto-hides the controls. reportStep sends ad reports at steps 11, 12 and 13.
 */
package com.meltavex.mobile.android.newsfeed.insert.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.mobile.android.newsfeed.insert.model.IntegralVideoData;
import com.meltavex.mobile.android.newsfeed.video.VideoDownloadUtil;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;

import java.util.Timer;

public class IntegralVideoView extends BaseActivity implements
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener, SurfaceHolder.Callback,
        View.OnClickListener {
    private static final String TAG = "avery";

    private ViewGroup loadingView;
    /**
     * 播放器控件
     */
    private SurfaceView mSurfaceView;
    private SurfaceHolder surfaceHolder;
    private ImageView playButton;
    private ImageView closeButton;
    private ImageView shareButton;
    private RelativeLayout controlsLayout;
    /** MediaPlayer对象 */
    MediaPlayer mMediaPlayer;
    /**
     * Created by startProgressTimer; releasePlayer cancels it and clears it to null.
     */
    private Timer mTimer;
    /** 进度条 */
    CircleProgressBar progressBar;

    /**
     * Toggled by taps on the surface and read by ProgressTickRunnable to decide the auto-hide.
     */
    boolean controlsVisible = true;
    /**
     * Written by DownloadResponseHandler after a successful move into the cache, and read by
     * onError.
     */
    boolean downloadCompleted = false;
    /**
     * Set only when surfaceCreated finds a cached file; it suppresses report step 11 in
     * onPrepared.
     */
    private boolean playingLocalFile = false;    // 是否正在播放本地缓存的视频

    /**
     * A non-zero value makes onPrepared seek back to it instead of reporting step 12 and starting
     * the timer directly.
     */
    private int savedPosition = 0;    // 暂停时记录当前进度

    /** 最后一次显示或隐藏控件的时间，用于控件的自动隐藏 */
    long lastInteractionTime = 0;

    /**
     * Flipped on the first buffering update only, so its log line prints once; openDetailAndFinish
     * clears it.
     */
    private boolean bufferFinished = false;

    /**
     * Read from the launch intent and passed on unchanged to the detail activity.
     */
    IntegralVideoData videoData;
    private String adId, reportUrl;

    /**
     * Packs the video data, report URL and ad id under the keys that onCreate reads back. A
     * context that is not an Activity gets FLAG_ACTIVITY_NEW_TASK, which Android requires when
     * starting an activity from outside an activity.
     */
    public static void launch(Context context, IntegralVideoData videoData, String reportUrl, String adId) {
        Intent intent = new Intent(context, IntegralVideoView.class);
        intent.putExtra("videoData", videoData);
        intent.putExtra("reportUrl", reportUrl);
        intent.putExtra("adId", adId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Reads the same three extras that launch writes; an absent extra leaves its field null.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        videoData = (IntegralVideoData) intent.getSerializableExtra("videoData");
        reportUrl = intent.getStringExtra("reportUrl");
        adId = intent.getStringExtra("adId");
    }

    /**
     * Looks up the views and wires the click listeners and the surface callback, the same steps
     * onCreate performs.
     */
    private void initView() {
        loadingView = (ViewGroup) findViewById(R.id.loading_layout);
        findViewById(R.id.loading_ad_tag).setVisibility(View.GONE);

        controlsLayout = (RelativeLayout) findViewById(R.id.controls_layout);

        progressBar = (CircleProgressBar) findViewById(R.id.circle_progress_bar);
        progressBar.setVisibility(View.GONE);

        playButton = (ImageView) findViewById(R.id.play_button);
        playButton.setOnClickListener(this);

        closeButton = (ImageView) findViewById(R.id.close_button);
        closeButton.setOnClickListener(this);

        shareButton = (ImageView) findViewById(R.id.share_button);
        shareButton.setOnClickListener(this);

        mSurfaceView = (SurfaceView) findViewById(R.id.surface);
        mSurfaceView.setOnClickListener(this);

        surfaceHolder = mSurfaceView.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.setKeepScreenOn(true);
        // 为SurfaceHolder添加回调
        surfaceHolder.addCallback(this);
    }

    /**
     * Downloads the video to a temporary path; DownloadResponseHandler then moves it into the
     * cache and starts playback, or closes the activity on failure.
     */
    private void startDownload() {
        String tmpSavedPath = VideoDownloadUtil.getTempFilePath(null);

        Methods.logInfo(TAG, "downLoadVideoFile... tmpSavedPath: " + tmpSavedPath);

        // With no temporary path there is nowhere to save the file, so a message is shown and the
        // activity closes instead of downloading.
        if (TextUtils.isEmpty(tmpSavedPath)) {
            Methods.showToast(getString(R.string.be_message_new_desktop_bg_text_5), false);
            finish();
            return;
        }

        VideoDownloadUtil.download(null, tmpSavedPath,
                new DownloadResponseHandler(this, tmpSavedPath),
                new DownloadRequestHost(this));
    }

    /**
     * Sends an ad report for reportUrl and adId; only adStep varies, and the other arguments stay
     * fixed at "0", 0 and 1.
     */
    private void reportStep(int adStep) {
        NewsfeedInsertUtil.sendAdReport(reportUrl, adId, "0", 0, 1, adStep);
    }

    /**
     * Shows the bar and schedules ProgressTimerTask first after 200 ms and then every 200 ms; the
     * task runs on the Timer's own thread and posts its work to the UI thread.
     */
    private void startProgressTimer() {
        progressBar.setVisibility(View.VISIBLE);

        mTimer = new Timer();
        mTimer.schedule(new ProgressTimerTask(this), 200, 200);
    }

    /**
     * Builds a one-item dialog whose item clicks go to ShareItemClickListener.
     */
    private void showShareDialog() {
        String[] items = {"分享"};

        AdapterView.OnItemClickListener onItemClickListener = new ShareItemClickListener(this);

        int[] disabled = new int[1];
        disabled[0] = 0;

        RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(IntegralVideoView.this);
        RenrenConceptDialog dialog = builder.setItems(items, onItemClickListener, disabled).create();

        dialog.show();
    }

    /**
     * Stamping lastInteractionTime starts the 3000 ms window after which ProgressTickRunnable
     * hides the controls again.
     */
    private void showControls() {
        controlsLayout.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        controlsLayout.setVisibility(View.VISIBLE);
        controlsVisible = true;
        lastInteractionTime = System.currentTimeMillis();
    }

    /**
     * Package-visible because ProgressTickRunnable calls it on each tick once the 3000 ms window
     * has passed.
     */
    final void hideControls() {
        controlsLayout.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
        controlsLayout.setVisibility(View.GONE);
        controlsVisible = false;
        lastInteractionTime = System.currentTimeMillis();
    }

    /**
     * Launches the detail screen with the same data, report URL and ad id, then closes this
     * player.
     */
    private void openDetailAndFinish() {
        IntegralVideoAppDetailActivity.launch(this, videoData, reportUrl, adId);
        bufferFinished = false;
        finish();
    }

    /**
     * Nulls both the player and the timer after stopping them, so a repeated call does nothing and
     * the progress tick sees no player.
     */
    private void releasePlayer() {
         /* 释放媒体播放器 */
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Called from surfaceCreated for a cached file and from DownloadResponseHandler after a
     * download. It replaces any existing player, binds the new one to the surface, registers this
     * activity for every callback and prepares asynchronously, so playback actually begins in
     * onPrepared.
     */
    final void playLocalVideo(String realPath) {
        // 设置要播放的视频
        Methods.logInfo(TAG, "playLocalVideo filePath : " + realPath);

        try {
            /* 如果播放器已存在，先释放 */
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }

            // 创建一个新的播放器
            mMediaPlayer = new MediaPlayer();
            // 让SurfaceView显示
            mMediaPlayer.setDisplay(surfaceHolder);
            // 设置datasource,即要播放的文件
            mMediaPlayer.setDataSource(realPath);
            // 设置AudioStreamType, 调用系统的多媒体服务
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnBufferingUpdateListener(IntegralVideoView.this);
            mMediaPlayer.setOnCompletionListener(IntegralVideoView.this);
            mMediaPlayer.setOnPreparedListener(IntegralVideoView.this);
            mMediaPlayer.setOnErrorListener(IntegralVideoView.this);
            mMediaPlayer.setOnSeekCompleteListener(IntegralVideoView.this);
            // 缓冲
            /* 异步准备播放视频 */
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A failure here, such as a bad path in setDataSource, is only logged; prepareAsync is
            // then not reached, so onPrepared does not run.
            Methods.logInfo(TAG, "playVideo() error: " + e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置全屏模式
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //隐藏Activity上方的标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The requestWindowFeature call above must come before this call; Android rejects window
        // features requested after the content is set.
        setContentView(R.layout.activity_integral_video_view);

        Intent intent = getIntent();
        videoData = (IntegralVideoData) intent.getSerializableExtra("videoData");
        reportUrl = intent.getStringExtra("reportUrl");
        adId = intent.getStringExtra("adId");

        loadingView = (ViewGroup) findViewById(R.id.loading_layout);
        findViewById(R.id.loading_ad_tag).setVisibility(View.GONE);

        controlsLayout = (RelativeLayout) findViewById(R.id.controls_layout);

        progressBar = (CircleProgressBar) findViewById(R.id.circle_progress_bar);
        progressBar.setVisibility(View.GONE);

        playButton = (ImageView) findViewById(R.id.play_button);
        playButton.setOnClickListener(this);

        closeButton = (ImageView) findViewById(R.id.close_button);
        closeButton.setOnClickListener(this);

        shareButton = (ImageView) findViewById(R.id.share_button);
        shareButton.setOnClickListener(this);

        mSurfaceView = (SurfaceView) findViewById(R.id.surface);
        mSurfaceView.setOnClickListener(this);

        surfaceHolder = mSurfaceView.getHolder();
        // SURFACE_TYPE_PUSH_BUFFERS is the surface type MediaPlayer needs on older Android
        // releases; newer releases set it automatically.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Keeps the screen on while this surface is shown, so the device does not sleep during
        // playback.
        surfaceHolder.setKeepScreenOn(true);
        // 为SurfaceHolder添加回调
        surfaceHolder.addCallback(this);
    }

    /**
     * The position is read before pausing. If the surface is then destroyed, the player is
     * released, and the next surfaceCreated rebuilds it; onPrepared finds savedPosition non-zero
     * and seeks back there.
     */
    @Override
    protected void onPause() {
        if (null != mMediaPlayer) {
            savedPosition = mMediaPlayer.getCurrentPosition();
            mMediaPlayer.pause();
        }
        super.onPause();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Only the first update is acted on; the percent value is not used.
        if (mp != null && !bufferFinished) {
            Methods.logInfo(TAG, "onBufferingUpdate Finish ...");
            bufferFinished = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_button:
                break;
            case R.id.close_button:
                // Releasing before finish stops playback and the timer immediately.
                releasePlayer();
                finish();
                break;
            case R.id.share_button:
                showShareDialog();
                break;
            case R.id.surface:
                // Tapping the video toggles the controls; each toggle also restarts the auto-hide
                // window.
                if (controlsVisible) {
                    hideControls();
                } else {
                    showControls();
                }
                break;
        }
    }

    /**
     * 通过onPrepared播放
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        // Called once asynchronous preparation finishes, for both cached and freshly downloaded
        // files.
        Methods.logInfo(TAG, "MediaPlayer onPrepared...");
        // If releasePlayer ran before preparation finished, nothing is started.
        if (null == mMediaPlayer) {
            return;
        }

        // Step 11 is reported whenever the file was not cached at surface creation, which includes
        // playback that begins after a download.
        if (!playingLocalFile) {
            reportStep(11);
        }

        //设置进度条最大值
        progressBar.setMax(mMediaPlayer.getDuration());

        // The duration set above, in milliseconds, matches the positions ProgressTickRunnable
        // later writes to the bar; the loading view is only faded out if it is still showing.
        if (loadingView.getVisibility() != View.GONE) {
            loadingView.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
            loadingView.setVisibility(View.GONE);
        }

        //获取视频的宽度和高度
        int videoWidth = mMediaPlayer.getVideoWidth();
        int videoHeight = mMediaPlayer.getVideoHeight();

        //如果宽度或高度为0，则直接退出
        if (videoWidth == 0 || videoHeight == 0) {
            // A zero size means there is no video track or its size is not yet known; returning
            // here skips start, so step 12 is not reported and the timer is not started.
            return;
        }

        //调用setFixedSize()方法设置所需视频区域的宽度和高度
        surfaceHolder.setFixedSize(videoWidth, videoHeight);

       /* 开始播放视频 */
        mMediaPlayer.start();

        // Resume case: playback starts and is paused at once, then the seek runs and
        // onSeekComplete restarts playback and the timer. Example: paused at 42000 ms, the player
        // seeks to 42000 and step 12 is not reported again.
        if (savedPosition != 0) {
            mMediaPlayer.pause();
            mMediaPlayer.seekTo(savedPosition);
        } else {
            reportStep(12);
            startProgressTimer();
        }
    }

    /**
     * Runs after the seek issued by onPrepared and resumes both playback and the progress timer.
     */
    @Override
    public void onSeekComplete(MediaPlayer mp) {
        mp.start();
        startProgressTimer();
    }

    /**
     * 通过onCompletion()来退出播放。
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        Methods.logInfo(TAG, "MediaPlayer onCompletion... ");

        // Step 13 is reported first; the thread then blocks for 100 ms before moving to the detail
        // screen, unless the player was already released.
        reportStep(13);

        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (null != mMediaPlayer) {
            openDetailAndFinish();
        }
    }

    /**
     * 当播放视频出错时
     */
    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        // Returning true tells MediaPlayer the error was handled.
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                Methods.logInfo(TAG, "MediaPlayer onError MEDIA_ERROR_SERVER_DIED...");
                releasePlayer();
                finish();
                return true;
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                Methods.logInfo(TAG, "MediaPlayer onError MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK...");
                finish();
                return true;
            // An unknown error before any download triggers a fresh download and playback from the
            // cache; once a download has completed, the activity simply closes.
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                Methods.logInfo(TAG, "MediaPlayer onError MEDIA_ERROR_UNKNOWN... extra:" + extra);
                if (!downloadCompleted) {
                    startDownload();
                } else {
                    finish();
                }
                return true;
            default:
        }

        // Any other error code releases the player, closes the screen and reports the error as not
        // handled.
        releasePlayer();
        finish();

        return false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Methods.logInfo(TAG, "surfaceChanged...");
    }

    /**
     * 在surface创建时激发
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Playback can only start once the surface exists, so this callback chooses between the
        // cached file and a fresh download. It runs again whenever the surface is recreated.
        Methods.logInfo(TAG, "surfaceCreated... Play Nani - Local has: " + VideoDownloadUtil.isCached(null));

        if (VideoDownloadUtil.isCached(null)) {
            playingLocalFile = true;
            playLocalVideo(VideoDownloadUtil.getFileCachePath(null));
        } else {
            startDownload();
        }
    }

    /**
     * 在surface销毁时激发
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mMediaPlayer != null) {
            Methods.logInfo(TAG, "surfaceDestroyed... " + mMediaPlayer.getCurrentPosition());
        }

        // Releasing here drops the player whenever the surface goes away; savedPosition from
        // onPause lets the next surfaceCreated resume.
        releasePlayer();
    }
}
