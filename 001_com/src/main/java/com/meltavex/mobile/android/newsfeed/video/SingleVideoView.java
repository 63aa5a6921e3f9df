/*
 * Plays one video in a square SurfaceView. The intent extras supply an id, a cover and sometimes a
 * url. Once the surface exists, the activity either plays that url or first fetches one through
 * ServiceProvider.getVideoInfo, then builds a MediaPlayer and prepares it asynchronously. After
 * preparation, a Timer ticks every 500 ms: it posts buffer-lock checks to the application handler
 * and sends messages to progressHandler, which moves the seek bar. The shared playingState field
 * decides what a tap on the surface does, and the three show*State methods switch the cover,
 * arrow, spinner and seek bar together with that state.
 */
package com.meltavex.mobile.android.newsfeed.video;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.comment.SupportPhoneMode;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.newsfeed.video.VideoPlayerController.PlayingState;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.TimeUtils;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers itself as the surface callback, the player listener and the click listener, so every
 * event reads and writes the same fields below.
 */
public class SingleVideoView extends BaseActivity implements SurfaceHolder.Callback, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnErrorListener, View.OnClickListener, SupportPhoneMode {
    SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; tryStartPlayback does nothing while
     * it is false, because the player has no display to draw on.
     */
    boolean surfaceCreated = false;

    ImageView backButton;
    View backgroundView;
    MediaPlayer mediaPlayer;

    AutoAttachRecyclingImageView coverImage;
    LoadOptions coverOptions;
    ImageView videoArrow;
    ImageView loadingImage;
    public LinearLayout seekBarLayout;
    public SeekBar seekBar;
    private TextView progressBeginText;
    private TextView progressEndText;

    long userId;
    long sourceId;
    String videoUrl;
    String videoCover;

    private Timer progressTimer;
    private TimerTask progressTimerTask;
    /**
     * Starts as LOADING, so surface taps are ignored until onPrepared, a pause, an error or a
     * failed url request changes it.
     */
    VideoPlayerController.PlayingState playingState = PlayingState.LOADING;
    boolean isLocal = false;
    /**
     * True from requestVideoUrl until onUrlResult, so a second tap cannot start a second request
     * while one is pending.
     */
    boolean isRequestingUrl = false;
    /**
     * Side length of the square surface and cover, and the decode size for the cover image.
     */
    int screenWidth;

    boolean unusedFlag = false;
    private LoadOptions unusedOptions = null;
    Handler uiHandler = new Handler();
    /**
     * Length of the video in milliseconds, read after preparation; it stays 0 before then, so
     * buffer updates scale to 0.
     */
    int duration = 0;
    /**
     * True while the seek bar thumb is ahead of the buffered part and the loading animation is
     * showing; surface taps are ignored then.
     */
    boolean isLocked = false;

    /**
     * Bound to the looper of the thread that builds the activity, so the timer thread can send
     * messages here and the seek bar is updated on that thread.
     */
    Handler progressHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            MediaPlayer mediaPlayer = SingleVideoView.this.mediaPlayer;
            if (mediaPlayer == null) {
                return;
            }
            int position = mediaPlayer.getCurrentPosition();
            // Moves the bar only once playback has reached the last seek target. After seeking to
            // 30000, a stale position of 28000 is skipped, so the thumb does not jump back. The
            // target is reset to 0 on stop, release and completion, and then any position passes.
            if(seekBarChangeEvent!=null&&position>=seekBarChangeEvent.getPosition()){
                seekBar.setProgress(position);
                progressBeginText.setText(TimeUtils.formatTime(position));
            }
        }

    };

    /**
     * Created in initSeekBar before any timer runs; it holds the last position the user seeked to.
     */
    SeekBarChangeEvent seekBarChangeEvent = null;

    /** Plays a known video: its id, playable url and cover. The url is used as is, with no request. */
    public static void playVideo(BaseActivity activity, long videoId, String videoUrl, String videoCover) {
        Intent intent = new Intent(activity, SingleVideoView.class);
        intent.putExtra("sourceId", videoId);
        intent.putExtra("video_cover", videoCover);
        // The url goes under the key that readIntentExtras reads into videoUrl, so
        // tryStartPlayback plays it directly instead of calling requestVideoUrl.
        intent.putExtra("localpath", videoUrl);
        activity.startActivity(intent);
    }

    /** 同 playVideo, 参数次序为 (地址, id, 封面) */
    public static void play(BaseActivity activity, String videoUrl, long videoId, String videoCover) {
        playVideo(activity, videoId, videoUrl, videoCover);
    }

    /**
     * Passes no url, so the first tryStartPlayback fetches one, with sourceId as the video and
     * senderId as the uid.
     */
    public static void launch(BaseActivity activity, long sourceId, long senderId, String videoCover) {
        Intent intent = new Intent(activity, SingleVideoView.class);
        intent.putExtra("sourceId", sourceId);
        intent.putExtra("video_cover", videoCover);
        intent.putExtra("uid", senderId);
        activity.startActivity(intent);
    }

    /**
     * Returns false when Build.MODEL equals any entry of SupportPhoneMode.SUPPORT_PHONE_MODELS, ignoring case.
     */
    @Override
    public boolean isSupportedPhone() {
        String deviceName = Build.MODEL;
        for (String name : SupportPhoneMode.SUPPORT_PHONE_MODELS) {
            if (name.equalsIgnoreCase(deviceName)) {
                // 判断黑名单
                return false;
            }
        }
        return true;
    }

    /**
     * Sets the pending flag, then leaves the activity on a listed model. Otherwise every response,
     * whether a success, an empty mp4_url or an error with or without error_msg, ends in
     * onUrlResult on the UI thread. That call clears the flag.
     */
    public void requestVideoUrl() {
        isRequestingUrl = true;
        if (!isSupportedPhone()) {
            Methods.showToast("该机型不支持此格式视频", false);
            finish();
            return;
        }
        INetResponse jsonResponse = new INetResponse() {
            @Override
            public void response(final INetRequest request, final JsonValue obj, Throwable abortException) {
                final JsonObject json = (JsonObject) obj;
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        if (Methods.noError(request, json, false)) {

                            String videoUrl = json.getString("mp4_url");
                            String videoCover = json.getString("thum_url");

                            if (TextUtils.isEmpty(videoUrl)) {
                                onUrlResult(false, null, null, "视频正在审核");
                            } else {
                                onUrlResult(true, videoUrl, videoCover, null);
                            }
                        } else {
                            String errorMsg = json.getString("error_msg");
                            if (TextUtils.isEmpty(errorMsg)) {
                                errorMsg = "获取播放地址失败";
                            }
                            onUrlResult(false, null, null, errorMsg);

                        }
                    }
                });
            }
        };

        // Returns at once; the result arrives later through jsonResponse.
        ServiceProvider.getVideoInfo(sourceId, userId, 1, jsonResponse, false);
    }

    void initViews() {
        backgroundView = findViewById(R.id.bgview);
        backButton = (ImageView) findViewById(R.id.back);
        videoArrow = (ImageView) findViewById(R.id.videoarrow);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
        surfaceView.setOnClickListener(this);
        coverImage = (AutoAttachRecyclingImageView) findViewById(R.id.cover);
        loadingImage = (ImageView) findViewById(R.id.loadingImageView);
        seekBarLayout = (LinearLayout) findViewById(R.id.skbLayout);
        seekBar = (SeekBar) findViewById(R.id.skbProgress);
        progressBeginText = (TextView) findViewById(R.id.progress_begin);
        progressEndText = (TextView) findViewById(R.id.progress_end);
        initSeekBar();
        // Falls back to the current display width when the shared value has not been set and is
        // still 0 or negative.
        screenWidth = Variables.screenWidthForPortrait;
        if (screenWidth <= 0) {
            screenWidth = getResources().getDisplayMetrics().widthPixels;
        }
        // The surface and the cover share one centered square, so the cover lies exactly over the
        // video; a 1080-pixel width gives a 1080x1080 square.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        surfaceView.setLayoutParams(layoutParams);
        coverImage.setLayoutParams(layoutParams);
        surfaceHolder = surfaceView.getHolder();
        // Older platform versions need this buffer type for MediaPlayer output; newer ones ignore
        // it and set it automatically.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // From here on, surface creation triggers tryStartPlayback.
        surfaceHolder.addCallback(this);

        backButton.setOnClickListener(this);
    }

    /**
     * Finishes when there are no extras at all. Missing keys default to 0, false or null, so a
     * null localpath leaves videoUrl empty and forces a url request.
     */
    void readIntentExtras() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        sourceId = bundle.getLong("sourceId");
        videoCover = bundle.getString("video_cover");
        Log.d("lee", " getbundle cover is null  "+(videoCover==null));
        userId = bundle.getLong("uid");
        isLocal = bundle.getBoolean("local");
        videoUrl = bundle.getString("localpath");

    }

    /**
     * Builds the options once at the square size and reuses them on every later call.
     */
    void loadCover() {
        if (coverOptions == null) {
            coverOptions = new LoadOptions();
            coverOptions.setSize(screenWidth, screenWidth);
        }
        coverImage.loadImage(videoCover, coverOptions, null);
    }

    /**
     * Single entry for starting, used by surfaceCreated and surface taps. It needs a surface and
     * no pending request, fetches the url if none is known, and otherwise hands over to
     * togglePlayback.
     */
    void tryStartPlayback() {
        if (!surfaceCreated) {
            Log.d("lee"," surface not created");
            return;
        }
        if (isRequestingUrl) {
            return;
        }
        if (TextUtils.isEmpty(videoUrl)) {
            showLoadingState();
            requestVideoUrl();
        } else {
            togglePlayback();
        }
    }

    /**
     * On failure, shows the message and the idle cover state. On success, it keeps the old cover
     * when the response has none, then calls togglePlayback; with no player yet, that prepares
     * one.
     */
    void onUrlResult(boolean success, String videoUrl, String videoCover, String errorInfo) {
        isRequestingUrl = false;
        if (!success) {
            Methods.showToast(errorInfo, false);
            showPausedState(false);
            return;
        }
        this.videoUrl = videoUrl;
        if (!TextUtils.isEmpty(videoCover)) {
            this.videoCover = videoCover;
        }
        togglePlayback();
    }

    /**
     * Cancel stops future runs only; resetting the seek target lets progressHandler accept any
     * position once a new timer starts.
     */
    private void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimerTask = null;
            progressTimer = null;
            seekBarChangeEvent.position = 0;
        }
    }

    private void releaseMediaPlayer() {
        try {
            if (mediaPlayer != null)
            {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            seekBarChangeEvent.position = 0;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    
    /**
     * Compares the played position with the buffered one. With duration 60000 and 40% buffered,
     * the secondary progress is 24000, so dragging to 30000 locks: the spinner shows, the arrow
     * hides, and a paused player is started. Once the buffer passes the thumb, the spinner hides
     * again.
     */
    private void updateLockedState() {
        Methods.logInfo("handleLockedhandleLocked ", " " + seekBar.getProgress() + "   ");
        if (seekBar.getProgress() > seekBar.getSecondaryProgress()) {
            // 没有启动加载动画
            if (!isLocked) {
                isLocked = true;
                loadingImage.setVisibility(View.VISIBLE);
                ((AnimationDrawable) loadingImage.getDrawable()).start();
                videoArrow.setVisibility(View.INVISIBLE);
                if (mediaPlayer != null && playingState == PlayingState.PAUSING) {
                    mediaPlayer.start();
                }

            }

        } else {
            // 未拖动
            if (isLocked) {
                // 已经处于锁定状态
                isLocked = false;
                loadingImage.setVisibility(View.INVISIBLE);
                ((AnimationDrawable) loadingImage.getDrawable()).stop();
            }
        }
    }

    /**
     * Valid only after preparation. The seek bar max is in milliseconds, so progress, secondary
     * progress and seekTo all share one unit.
     */
    private void setDurationInfo() {
        MediaPlayer mPlayer = mediaPlayer;
        duration = mPlayer.getDuration();
        progressEndText.setText(TimeUtils.formatTime(duration));
        seekBar.setMax(duration);
    }

    /**
     * Acts only when the player is playing. It keeps the seek bar, hides the cover and sets
     * PAUSING; exceptions thrown by calls on the player are caught and logged.
     */
    private void pausePlayback() {
        try {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            showPausedState(true);
        }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Chooses an action by state. With no player it prepares one; PAUSING resumes; COMPLETED
     * prepares a new player, because onCompletion released the old one. Any other state goes to
     * pausePlayback, which acts only while playing. An IllegalStateException leads to a fresh
     * prepare.
     */
    private void togglePlayback() {
        if (TextUtils.isEmpty(videoUrl)) {
            Methods.showToast("未知异常", false);
            return;
        }
        MediaPlayer mPlayer = mediaPlayer;
        if (mPlayer == null) {
            preparePlayer(videoUrl);
            return;
        }
        try {
            if (playingState == PlayingState.PAUSING) {
                mediaPlayer.start();
                showPlayingState();
            }
            else if (playingState == PlayingState.COMPLETED) {
                showLoadingState();
                preparePlayer(videoUrl);
            }
            else
                {
                pausePlayback();
            }

        } catch (IllegalStateException e) {
            Log.d("lee", " here error");
            e.printStackTrace();
            preparePlayer(videoUrl);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_single_layout);
        // Extras are read right after the layout is set, before any surface callback can reach
        // tryStartPlayback.
        readIntentExtras();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player before cancelling the timer; a tick that arrives in between sees a
        // null player and returns.
        releaseMediaPlayer();
        stopProgressTimer();
    }

    /**
     * Runs on the Timer thread every 500 ms. The lock check is posted to the application handler,
     * and progress goes through progressHandler only while PLAYING and while the thumb is not
     * pressed, so a drag is not overwritten.
     */
    class ProgressTimerTask extends java.util.TimerTask {
        @Override
        public void run() {
            if (mediaPlayer == null) {
                return;
            }

            RenrenApplication.getApplicationHandler().post(new Runnable() {

                @Override
                public void run() {
                    if (playingState == PlayingState.PLAYING || playingState == PlayingState.PAUSING) {

                        updateLockedState();
                    }

                }

            });
            if (playingState == PlayingState.PLAYING && !seekBar.isPressed()) {
                progressHandler.sendEmptyMessage(0);
            }

        }
    };

    private void initSeekBar() {
        seekBarChangeEvent = new SeekBarChangeEvent();
        seekBar.setOnSeekBarChangeListener(seekBarChangeEvent);
        
    }

    /**
     * Builds a new player and attaches the display before the source. prepareAsync returns at
     * once, and onPrepared or onError follows; exceptions are only logged and leave the state
     * unchanged.
     */
    private void preparePlayer(String url) {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setDataSource(url);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnPreparedListener(this);

            mediaPlayer.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns a buffer percentage into milliseconds: with duration 60000 and percent 25, the
     * secondary progress becomes 15000.
     */
    private void updateBufferProgress(final int percent) {
        RenrenApplication.getApplicationHandler().post(new Runnable() {

            @Override
            public void run() {
                Methods.logInfo("setIdleProgresssetIdleProgresssetIdleProgress", " " + percent * duration / 100 + "   " + percent
                        + "   " + duration);
                seekBar.setSecondaryProgress(duration * percent/100);
            }
        });
    }
    
    /**
     * True marks a user pause: the cover hides, the seek bar stays and the state becomes PAUSING.
     * False marks idle after an error, completion or failed request: the cover shows, the bar and
     * both times reset, and the bar hides.
     */
    private void showPausedState(boolean showPlayIcon) {
        coverImage.setVisibility(showPlayIcon ? View.GONE : View.VISIBLE);
        loadCover();
        ((AnimationDrawable) loadingImage.getDrawable()).stop();
        playingState = showPlayIcon ? PlayingState.PAUSING : PlayingState.IDLE;
        loadingImage.setVisibility(View.GONE);
        videoArrow.setVisibility(View.VISIBLE);
        if(!showPlayIcon){
            progressBeginText.setText("00:00");
            progressEndText.setText("00:00");
            seekBar.setProgress(0);
            seekBar.setMax(0);
            seekBar.setSecondaryProgress(0);
            seekBarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the cover with the spinner and hides the arrow and seek bar; the LOADING state makes
     * surface taps ignored.
     */
    private void showLoadingState() {
        coverImage.setVisibility(View.VISIBLE);
        videoArrow.setVisibility(View.GONE);
        seekBarLayout.setVisibility(View.GONE);
        loadCover();
        ((AnimationDrawable) loadingImage.getDrawable()).start();
        loadingImage.setVisibility(View.VISIBLE);
        playingState = PlayingState.LOADING;
    }

    /**
     * Hides the cover, arrow and spinner, and shows the seek bar.
     */
    private void showPlayingState() {
        coverImage.setVisibility(View.GONE);
        videoArrow.setVisibility(View.GONE);
        ((AnimationDrawable) loadingImage.getDrawable()).stop();
        loadingImage.setVisibility(View.GONE);
        seekBarLayout.setVisibility(View.VISIBLE);
        playingState = PlayingState.PLAYING;

    }

    @Override
    public void surfaceChanged(SurfaceHolder arg0, int surfaceFormat, int width, int height) {
        Methods.logInfo("size 改变了", width + "   " + height);
        Log.d("lee"," surface surfaceChanged");
    }

    @Override
    public void surfaceCreated(SurfaceHolder arg0) {
        surfaceCreated = true;
        Log.d("lee", " surface created");
        // The old display went away with the surface, so a kept player in PLAYING or PAUSING is
        // pointed at the new holder before tryStartPlayback resumes it.
        if (mediaPlayer != null && (playingState == PlayingState.PLAYING || playingState == PlayingState.PAUSING)) {
            mediaPlayer.setDisplay(arg0);
        }
        tryStartPlayback();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d("lee"," surface surfaceDestroyed");
        surfaceCreated = false;
        pausePlayback();
    }

    /**
     * Starts at once and schedules the timer with no delay and a 500 ms period. PLAYING is set
     * right away so the timer sends progress, while the views switch 300 ms later.
     */
    @Override
    public void onPrepared(MediaPlayer mediaplayer) {
        if (mediaplayer == null) {
            return;
        }
        Log.d("lee", " onprepared");
        mediaPlayer.start();
        progressTimer = new Timer();
        progressTimerTask = new ProgressTimerTask();
        progressTimer.schedule(progressTimerTask, 0, 500);
        setDurationInfo();
        playingState = PlayingState.PLAYING;
        uiHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                showPlayingState();

            }
        }, 300);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d("lee", " onCompletion");
        showPausedState(false);
        stopProgressTimer();
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                playingState = PlayingState.COMPLETED;
            }
            seekBarChangeEvent.position=0;
        } catch (IllegalStateException e) {
            mediaPlayer = null;
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        Methods.logInfo("MediaPlayerMediaPlayerMediaPlayerMediaPlayer", "  " + percent + "   " + duration + "   "
                + playingState);
        if (playingState != PlayingState.LOADING) {
            updateBufferProgress(percent);
        }
    }

    @Override
    public boolean onError(MediaPlayer arg0, int what, int extra) {
        Log.d("lee", " onerror what ="+what+" extra="+extra);
        showPausedState(false);
        stopProgressTimer();
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            stopProgressTimer();
            finish();
            break;
        case R.id.surfaceview:
            if (playingState != PlayingState.LOADING && !isLocked) {
                tryStartPlayback();
            } else {
                Log.d("lee", "playing state loading not receive click");
            }
        default:
            break;
        }

    }
    
    /**
     * Only the end of a drag acts. It seeks to the released progress in milliseconds and records
     * it as the target that progressHandler waits for, unless there is no player or the state is
     * IDLE or LOADING.
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        int dragStart;
        int position;
        
        public int getPosition(){
            return position;
        }
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {


            if (mediaPlayer != null ) {
                if (playingState == PlayingState.IDLE) {
                    return;
                }
                if (playingState == PlayingState.LOADING) {
                    return;
                }
                
                int progress = seekBar.getProgress();
                position = progress;
                mediaPlayer.seekTo(progress);
            }
        }

    }
    
    @Override
    public void onHorizontalSwipe(boolean toLeft) {
        if(toLeft){
        super.onHorizontalSwipe(toLeft);
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();

    }
    
}
