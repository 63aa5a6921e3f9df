/*
 * Plays a flash chat video full screen. onCreate reads the user name, URL, duration and red-packet
 * data from the intent extras, then creates the player with this activity as its callback and as
 * the receiver of LiveTimeCounterUtil ticks. Player events arrive in onEvent: event 0 starts
 * playback, event 1 corrects the total duration and starts a counter, and events 3 and 4 stop and
 * restart it. Each tick updates the progress bar and time text from the remaining tick count. Taps
 * toggle pause, and isExiting, networkError and pausedByUser decide what onPause and onResume do.
 */
package com.meltavex.mobile.android.videochat;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.live.util.LiveTimeCounterUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.videochat.player.FCPlayerCallback;
import com.meltavex.mobile.android.videochat.player.KSYFCPlayer;
import com.meltavex.mobile.android.videochat.recorder.FlashChatGrabRedPacketUtils;

/**
 * 一起“闪”播放界面
 */
public class FlashChatPlayingActivity extends Activity implements LiveTimeCounterUtil.UpdateUi, FCPlayerCallback {

    KSYFCPlayer player;

    private static String TAG = FlashChatPlayingActivity.class.getSimpleName();

    private ImageView closeButton;
    private String mUserName;

    private ProgressBar loadingBar;
    private TextView mNameText;

    //显示时间进度的button
    private TextView timeText;
    ImageView playButton;

    private ProgressBar progressBar;
    private SurfaceView mSurfaceView;

    /**
     * Starts as the duration in seconds from the extras, but onTimeUpdate overwrites it with the
     * counter's remaining tick count, and restartCounter(0) relies on that count.
     */
    private long durationSeconds;

    /**
     * With the 200 ms counter interval, five ticks make one second, so dividing the remaining
     * ticks by this gives seconds.
     */
    private static final double displayStepSeconds = 5;
    /**
     * Length in milliseconds handed to the next LiveTimeCounterUtil; after a seek or a resume from
     * pause it is only the remaining time, not the full video length.
     */
    private long progressMax = 0;

    LiveTimeCounterUtil timeCounter;

    private boolean isReady = false;
    private long totalDurationMillis = 0;
    /**
     * Position taken from the args of event 3, then consumed and zeroed by event 4.
     */
    private long pendingSeekMillis = 0;
    private int counterIntervalMillis = 200;
    private static final int timeoutMillis = 5000;
    private String mVideoUrl = "";
    private boolean hasRedPacket = false;
    private FlashChatGrabRedPacketUtils redPacketUtils;
    private long mMsgId;
    private int videoType;
    private long toId;
    /**
     * Limits the correction of a mismatched total duration to once; a zero total from the extras
     * is filled in separately and does not set this flag.
     */
    private boolean maxInitialized = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, since a window feature cannot be requested once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_live_video_play);
        if (redPacketUtils == null) {
            redPacketUtils = new FlashChatGrabRedPacketUtils(this);
        }
        mSurfaceView = (SurfaceView) findViewById(R.id.flash_chat_play_surface_view);
        mSurfaceView.setZOrderMediaOverlay(true);
        mSurfaceView.setOnClickListener(createClickListener());
        timeText = (TextView) findViewById(R.id.time_text);
        progressBar = (ProgressBar) findViewById(R.id.seek_bar);
        playButton = (ImageView) findViewById(R.id.play_button);
        playButton.setOnClickListener(createClickListener());

        progressBar.setPadding(0, 0, 0, 0);
        progressBar.setProgress(0);
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mUserName = bundle.getString("userName");
            mVideoUrl = bundle.getString("playUrl");
            durationSeconds = bundle.getInt("duration");
            // Seconds to milliseconds, so a duration extra of 12 gives 12000. A missing extra
            // leaves 0, which lets the first duration reported by the player fill it in.
            totalDurationMillis = durationSeconds * 1000;
            progressMax = totalDurationMillis;
            hasRedPacket = bundle.getBoolean("has_red_packet");
            mMsgId = bundle.getLong("video_id");
            videoType = bundle.getInt("video_type");
            toId = bundle.getLong("to_id");
        }
        maxInitialized = false;
        progressBar.setMax((int) progressMax);

        // The player reports back through onEvent from here on.
        player = new KSYFCPlayer(this, mSurfaceView, mVideoUrl, false);
        player.setCallback(this);
        mNameText = (TextView) findViewById(R.id.home_avgt_user_name);
        mNameText.setText(mUserName);
        closeButton = (ImageView) findViewById(R.id.live_play_exit);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isExiting = true;
                FlashChatPlayingActivity.this.finish();
                overridePendingTransition(0, R.anim.transparent);
            }
        });
        loadingBar = (ProgressBar) findViewById(R.id.flash_chat_loading_view);
        loadingBar.setVisibility(View.VISIBLE);
        super.onCreate(savedInstanceState);
    }

    private View.OnClickListener createClickListener() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before event 0 are ignored because playback has not started yet.
                if (!isPlayerStarted) {
                    return;
                }
                if (player.isPlaying()) {
                    // Pausing drops the counter entirely; resuming builds a new one from the ticks
                    // left, through restartCounter(0).
                    player.pause();
                    playButton.setImageResource(R.drawable.live_video_pick);
                    playButton.setVisibility(View.VISIBLE);
                    if (timeCounter != null) {
                        timeCounter.stop();
                        timeCounter = null;
                    }
                    pausedByUser = true;

                } else {
                    player.start();
                    restartCounter(0);
                    playButton.setVisibility(View.GONE);
                    pausedByUser = false;
                }
            }
        };
        return clickListener;
    }

    @Override
    public final void onTimeUpdate(long remainingTicks) {
        // A value of -1 is skipped and leaves the bar and text as they are.
        if (remainingTicks == -1) {
            return;
        }
        // Example with a 10000 ms total and a 200 ms interval: 20 ticks left gives progress 10000
        // - 4000 = 6000 and passes ceil(20 / 5) = 4 to Methods.formatTime.
        durationSeconds = remainingTicks;
        //使用progressbar
        progressBar.setProgress((int) (totalDurationMillis - durationSeconds * counterIntervalMillis));
        //使用textview
        timeText.setText(Methods.formatTime((long) Math.ceil(durationSeconds / displayStepSeconds)));
    }

    // 根据播放器返回的时长校正总时长和进度条最大值
    private void updateTotalDuration(long duration) {
        // The player's duration is taken outright when the extras gave none. Otherwise only a
        // value off by more than one second replaces the total, and only once.
        if (totalDurationMillis == 0 && duration != 0) {
            totalDurationMillis = duration;
            progressMax = totalDurationMillis;
            progressBar.setMax((int) progressMax);
            return;
        }
        // Example: a total of 10000 from the extras is replaced by 11500 from the player, but kept
        // against 10800.
        if ((totalDurationMillis < duration - 1000 ||
                totalDurationMillis - 1000 > duration) && !maxInitialized) {
            totalDurationMillis = duration;
            progressMax = totalDurationMillis;
            progressBar.setMax((int) progressMax);
            maxInitialized = true;
        }
    }

    @Override
    public final void onEvent(int type, Object... args) {
        switch (type) {
            case 0://准备完成，开始播放
                // From here on, taps may toggle playback.
                isPlayerStarted = true;
                player.start();
                break;
            case 3:
                // Stores the target position, and the counter stays stopped until event 4 restarts
                // it with the remaining length.
                pendingSeekMillis = (long) args[0];
                if (timeCounter != null) {
                    timeCounter.stop();
                    timeCounter = null;
                }
                break;
            case 4:
                long playPosition = pendingSeekMillis;
                // Example: a total of 10000 and a pending 9900 give 100, which is raised to the
                // 200 ms floor so the counter gets at least one interval.
                progressMax = totalDurationMillis - playPosition;
                pendingSeekMillis = 0;
                if (progressMax < counterIntervalMillis) {
                    progressMax = counterIntervalMillis;
                }
                restartCounter(1);
                return;
            case 1://准备播放
                loadingBar.setVisibility(View.GONE);
                long duration = (Long) args[0];
                // Same duration correction as in updateTotalDuration, written inline.
                if (totalDurationMillis == 0 && duration != 0) {
                    totalDurationMillis = duration;
                    progressMax = totalDurationMillis;
                    progressBar.setMax((int) progressMax);
                } else if (totalDurationMillis < duration - 1000 ||
                        totalDurationMillis - 1000 > duration) {
                    if (!maxInitialized) {
                        totalDurationMillis = duration;
                        progressMax = totalDurationMillis;
                        progressBar.setMax((int) progressMax);
                        maxInitialized = true;
                    }
                }

                // A red packet is attached to the window's decor view only for video type 2 with
                // the has_red_packet extra set; in every other case any red packet already shown
                // is removed.
                if (redPacketUtils != null && videoType == 2 && hasRedPacket) {
                    View view = getWindow().getDecorView();
                    redPacketUtils.attachRedPacket(view, 3, toId, mMsgId);
                } else if (redPacketUtils != null) {
                    redPacketUtils.removeRedPacketView();
                }
                if (timeCounter != null) {
                    timeCounter.stop();
                    timeCounter = null;
                }
                // The first counter of a playback starts here with the full progressMax.
                timeCounter = new LiveTimeCounterUtil(progressMax, counterIntervalMillis, this, false);
                return;
            case 2://返回
                if (redPacketUtils != null) {
                    redPacketUtils.removeRedPacketView();
                }
                if (timeCounter != null) {
                    timeCounter.stop();
                    timeCounter = null;
                }
                isExiting = true;
                FlashChatPlayingActivity.this.finish();
                overridePendingTransition(0, R.anim.transparent);
                return;
            case 5:
                // The toast appears only when the device reports no network, but networkError is
                // set either way, so onPause stops pausing playback from then on.
                if (!Methods.isNetworkAvailable()) {
                    Methods.showToast(RenrenApplication.getContext().getString(R.string.network_exception), false);
                }
                networkError = true;
                return;
            default:
                break;
        }
    }

    /**
     * Repeats the view, extras and player setup done in onCreate, apart from the window feature,
     * the content view and the super call.
     */
    private void initViews() {
        if (redPacketUtils == null) {
            redPacketUtils = new FlashChatGrabRedPacketUtils(this);
        }
        mSurfaceView = (SurfaceView) findViewById(R.id.flash_chat_play_surface_view);
        mSurfaceView.setZOrderMediaOverlay(true);
        mSurfaceView.setOnClickListener(createClickListener());
        timeText = (TextView) findViewById(R.id.time_text);
        progressBar = (ProgressBar) findViewById(R.id.seek_bar);
        playButton = (ImageView) findViewById(R.id.play_button);
        playButton.setOnClickListener(createClickListener());

        progressBar.setPadding(0, 0, 0, 0);
        progressBar.setProgress(0);
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mUserName = bundle.getString("userName");
            mVideoUrl = bundle.getString("playUrl");
            durationSeconds = bundle.getInt("duration");
            totalDurationMillis = durationSeconds * 1000;
            progressMax = totalDurationMillis;
            hasRedPacket = bundle.getBoolean("has_red_packet");
            mMsgId = bundle.getLong("video_id");
            videoType = bundle.getInt("video_type");
            toId = bundle.getLong("to_id");
        }
        maxInitialized = false;
        progressBar.setMax((int) progressMax);

        player = new KSYFCPlayer(this, mSurfaceView, mVideoUrl, false);
        player.setCallback(this);
        mNameText = (TextView) findViewById(R.id.home_avgt_user_name);
        mNameText.setText(mUserName);
        closeButton = (ImageView) findViewById(R.id.live_play_exit);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isExiting = true;
                FlashChatPlayingActivity.this.finish();
                overridePendingTransition(0, R.anim.transparent);
            }
        });
        loadingBar = (ProgressBar) findViewById(R.id.flash_chat_loading_view);
        loadingBar.setVisibility(View.VISIBLE);
    }

    //重新开始计时，type为0时按剩余时长重新计算计时总长
    final void restartCounter(int type) {
        if (type == 0) {
            // Example: 15 ticks left times 200 ms gives a counter of 3000 ms.
            progressMax = durationSeconds * counterIntervalMillis;
        }

        if (timeCounter != null) {
            timeCounter.stop();
            timeCounter = null;
        }
        // The old counter is stopped first, so two counters never tick into onTimeUpdate together.
        timeCounter = new LiveTimeCounterUtil(progressMax, counterIntervalMillis, this, false);
    }

    @Override
    protected void onDestroy() {
        // Releases the player, stops the counter and closes any red packet popup; redPacketUtils
        // is nulled, so later handlers that check it for null skip their red-packet work.
        super.onDestroy();
        if (player != null)
            player.release();
        if (timeCounter != null) {
            timeCounter.stop();
            timeCounter = null;
        }
        if (redPacketUtils != null) {
            redPacketUtils.dismissResultPopup();
            redPacketUtils = null;
        }
        hasRedPacket = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key marks the activity as exiting and stops onPause from pausing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isExiting = true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Set by a pause, whether from a tap or from onPause's simulated click, and read by onResume.
     */
    boolean pausedByUser = false;
    /**
     * Set by the close button, the back key and event 2, so that onPause does not pause an
     * activity that is finishing.
     */
    boolean isExiting = false;
    private boolean networkError = false;

    @Override
    protected void onPause() {
        super.onPause();
        if (isExiting) {
            return;
        }
        if (networkError) {
            return;
        }
        if (player.isPlaying()) {
            // Goes through the tap handler, so the counter stop, the play icon and pausedByUser
            // are set exactly as for a user tap.
            playButton.performClick();
        }
    }

    /**
     * Set by event 0; it guards both the tap toggle and onResume.
     */
    boolean isPlayerStarted = false;

    @Override
    protected void onResume() {
        super.onResume();
        // A started player that was paused gets a short start followed by a pause 50 ms later; the
        // counter is not restarted here.
        if (isPlayerStarted) {
            if (pausedByUser) {
                player.start();
                playButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        player.pause();
                    }
                }, 50);
            }
        }
    }
}
