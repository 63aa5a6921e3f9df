/*
 * Plays a stream through the Tencent TX SDK inside a TXCloudVideoView found in the host's root
 * view, choosing a live player for RTMP URLs and an on-demand player for all others. Callers set
 * the activity and root view first, then call playVideo, which lays out the scroll view that wraps
 * the video, builds or reuses the matching player and starts it. Player events arrive in
 * onPlayEvent and are forwarded to the TXVideoCallback, while on-demand play end and pauses go to
 * the VideoCallback. Pause, resume and auto-play state is also written to the static flag on
 * LiveVideoPlayerManagerProxy, so every player instance shares it.
 */
package com.meltavex.mobile.android.live.player;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.obvadex.renren.android.lib.base.utils.L;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.TXVideoCallback;
import com.meltavex.mobile.android.live.VideoCallback;
import com.meltavex.mobile.android.live.activity.Utils;
import com.meltavex.mobile.android.live.util.LogHelper;
import com.meltavex.mobile.android.utils.Variables;
import com.tencent.ijk.media.player.IMediaPlayer;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.lang.ref.WeakReference;

public class LiveVideoPlayerManagerForTX implements LiveVideoPlayerManager, ITXLivePlayListener {
    private static final String TAG = LiveVideoPlayerManagerForTX.class.getSimpleName();

    /**
     * Set true by releasePlayers and back to false when playVideo starts a new URL; within this
     * class it is read only for logging.
     */
    private boolean released = false;
    /**
     * Stored by setState and only logged by layoutScreen; the layout itself follows the activity's
     * requested orientation.
     */
    private int state = 0; // 代码指定横竖屏状态

    private View rootView;
    private TXLivePlayer livePlayer;
    private TXVodPlayer vodPlayer;
    private TXVideoCallback txCallback;
    private VideoCallback videoCallback;
    /**
     * Read by resumeVideo to decide whether to turn the shared proxy flag back on; setAutoPlay
     * writes both this and the proxy's static copy.
     */
    public boolean autoPlay = true;

    private int videoWidth = 0;
    private int videoHeight = 0;
    private int playMode = 0;
    private String url;

    //包裹视频宽
    ScrollView scrollView;


    /**
     * Return values of getAspectType.
     */
    public static int ASPECT_NONE = 0;
    public static int ASPECT_WIDE = 1;
    public static int ASPECT_NARROW = 2;

    /**
     * A weak reference does not keep the activity from being collected, so isPortrait and both
     * init methods check for a cleared reference before using it.
     */
    private WeakReference<Activity> activityRef;

    private TXCloudVideoView videoView;

    /**
     * Creates the on-demand player once and reuses it for later URLs. With no live activity it
     * returns and leaves vodPlayer null, so setActivity must come before playVideo for non-RTMP
     * URLs.
     */
    private void initVodPlayer() {
        // 避免重复创建
        if (vodPlayer != null) {
            return;
        }

        if (activityRef == null || activityRef.get() == null) {
            return;
        }

        vodPlayer = new TXVodPlayer(activityRef.get());

        // Caches up to 10 items under a txcache folder in the app's external files directory; when
        // that directory is unavailable the cache path is left unset.
        TXVodPlayConfig config = new TXVodPlayConfig();
        File sdcardDir = activityRef.get().getExternalFilesDir(null);
        if (sdcardDir != null) {
            config.setCacheFolderPath(sdcardDir.getPath() + "/txcache");
        }
        config.setMaxCacheItems(10);
        vodPlayer.setConfig(config);

        // General play events go to onPlayEvent, while end of play is also delivered separately
        // through vodListener.
        vodPlayer.setPlayListener(this);
        vodPlayer.enableHardwareDecode(true);
        vodPlayer.setPlayerView(videoView);
        vodPlayer.setVodListener(vodListener);
    }

    /**
     * Falls back to portrait when no activity is held; any requested orientation other than
     * SCREEN_ORIENTATION_PORTRAIT, including unspecified or sensor modes, counts as landscape.
     */
    private boolean isPortrait() {
        if (activityRef == null || activityRef.get() == null) {
            return true;
        }

        return activityRef.get().getRequestedOrientation() ==
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
    /**
     * 滚动到底部
     */
    private void scrollToBottom() {
        // Needs layoutScreen to have found scrollView first; it runs from the Runnable posted
        // there.
        scrollView.fullScroll(View.FOCUS_DOWN);

    }

    /**
     * Only PLAY_EVT_PLAY_END is acted on, becoming VideoCallback.onPlayEnd; this is the one path
     * by which that callback fires, so live streams never report an end through it.
     */
    private final ITXVodPlayListener vodListener = new ITXVodPlayListener() {
        @Override
        public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
            if (i == TXLiveConstants.PLAY_EVT_PLAY_END) {
                if (videoCallback != null) {
                    videoCallback.onPlayEnd();
                }
            }
        }

        @Override
        public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
        }
    };

    private void releasePlayers() {
        // Locks on the class, so releases from different instances run one at a time.
        synchronized (LiveVideoPlayerManagerForTX.class) {
            LogHelper.INSTANCE.logForFile("destroy 前" + released);

            released = true;
            LogHelper.INSTANCE.logForFile("destroy 后" + released);

            if (livePlayer != null) {
                LogHelper.INSTANCE.logForFile("destroy 进入执行");
                livePlayer.pause();
                LogHelper.INSTANCE.logForFile("destroy 进入执行 pause");
                livePlayer.stopPlay(true);
                Log.d(TAG, "stop");
                LogHelper.INSTANCE.logForFile("destroy 进入执行 stop");
                // If the player still reports playing after the stop, pause and stop are issued
                // once more before the listener is detached.
                if (livePlayer.isPlaying()) {
                    livePlayer.pause();
                    livePlayer.stopPlay(true);
                }
                // Detaching the listener and dropping the reference means the old player sends no
                // further events to onPlayEvent.
                livePlayer.setPlayListener(null);
                livePlayer = null;
                System.gc();
            }

            if (vodPlayer != null) {
                LogHelper.INSTANCE.logForFile("destroy 进入执行");
                vodPlayer.pause();
                LogHelper.INSTANCE.logForFile("destroy 进入执行 pause");
                vodPlayer.stopPlay(true);
                Log.d(TAG, "stop");
                LogHelper.INSTANCE.logForFile("destroy 进入执行 stop");
                vodPlayer.setPlayListener(null);
                vodPlayer = null;
                System.gc();
            }


        }
    }

    /**
     * Builds a fresh live player on each call, stopping the previous one and detaching its
     * listener first, and binds it to videoView, so initViews must have run. Volume keys in the
     * activity are routed to the music stream. Without a live activity it does nothing and
     * livePlayer keeps its old value.
     */
    public void initLivePlayer() {
        Log.d(TAG, "initLivePlayer");
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        activityRef.get().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        if (livePlayer != null) {
            livePlayer.stopPlay(true);
            livePlayer.setPlayListener(null);
        }
        livePlayer = new TXLivePlayer(activityRef.get());
        // Rendering starts unrotated; toggleRotation later switches between 270 and 0.
        livePlayer.setRenderRotation(0);
        livePlayer.setPlayListener(this);
        livePlayer.enableHardwareDecode(true);
        livePlayer.setPlayerView(videoView);
        livePlayer.setVideoRawDataListener((bytes, width, height, timestamp) -> {
        });
    }

    /**
     * Looks up the cloud video view in rootView, so setRootView must be called first; each call
     * finds the view again and re-runs layoutScreen.
     */
    public void initViews() {
        Log.d(TAG, "initViews");
        videoView = rootView.findViewById(R.id.cloud_video_view);
        videoView.setVisibility(View.VISIBLE);
        // Returning false leaves the touch unconsumed, so the view's normal handling still runs.
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        layoutScreen();
    }

    /**
     * Starts RTMP play on an existing live player only; a missing player is ignored and SDK
     * exceptions are printed, not thrown.
     */
    public void playLiveStream(String url) {
        if (livePlayer == null) {
            return;
        }
        try {
            livePlayer.startPlay(url, TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only the live player is resumed; an on-demand player stays paused.
     */
    @Override
    public void resume() {
        if (livePlayer != null) {
            livePlayer.resume();
        }
    }

    @Override
    public void setCropMode(boolean isCrop) {

    }

    /**
     * Reports milliseconds for on-demand play and -1 when there is no on-demand player. The SDK
     * value is cast to long before scaling, so a fractional duration such as 12.7 seconds becomes
     * 12000.
     */
    @Override
    public long getDuration() {
        if (vodPlayer != null) {
            return ((long) vodPlayer.getDuration()) * 1000;
        }
        return -1;
    }

    @Override
    public View getView() {
        return videoView;
    }

    @Override
    public void setVideoCallback(VideoCallback videoCallback) {
        this.videoCallback = videoCallback;
    }

    /**
     * Stops and drops both players, then forgets videoView; getView returns null until playVideo
     * runs initViews again.
     */
    @Override
    public void destroy() {
        Log.d(TAG, "destroy");
        releasePlayers();
        videoView = null;
    }

    @Override
    public void setRootView(View mView) {
        this.rootView = mView;
    }

    /**
     * Sizes the wrapping scroll view to the full screen minus the status bar, swapping the stored
     * portrait dimensions in landscape. For example, with a 1080 by 1920 portrait screen and a 60
     * pixel status bar, portrait gives 1080 by 1860 and landscape gives 1920 by 1020.
     */
    @Override
    public void layoutScreen() {
        int tempW, tempH;
        if (isPortrait()) {
            tempW = Variables.screenWidthForPortrait;
            tempH = Variables.screenHeightForPortrait - Variables.statusBarHeight;
        } else {
            tempW = Variables.screenHeightForPortrait;
            tempH = Variables.screenWidthForPortrait - Variables.statusBarHeight;
        }
        Log.v("hsp", tempW + "  宽<===>高  " + tempH);
        if (scrollView == null) {
            // Looked up once and cached, so rootView must already be set on the first call.
            scrollView = rootView.findViewById(R.id.live_video_main_playerview_srcollview);
        }
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // The cast requires the scroll view's parent to be a FrameLayout; any other parent type
        // throws ClassCastException here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) scrollView.getLayoutParams();
        layoutParams.width = tempW;
        layoutParams.height = tempH;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        Log.v("sourceState", state + "");
        scrollView.setLayoutParams(layoutParams);
        scrollView.setFillViewport(true);
        // Posted rather than called directly so the scroll happens after the new layout params
        // take effect; new Handler() binds to the calling thread's looper, so this must run on a
        // looper thread such as the main thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                scrollToBottom();
            }
        });
    }

    @Override
    public int getPlayMode() {
        return playMode;
    }

    /**
     * Same units and truncation as getDuration: seconds from the on-demand player cut to whole
     * seconds times 1000, or -1 without that player.
     */
    @Override
    public long getCurrentPosition() {
        if (vodPlayer != null) {
            return ((long) vodPlayer.getCurrentPlaybackTime()) * 1000;
        }
        return -1;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    /**
     * Also writes the proxy's static flag, so every proxy sees the latest value.
     */
    @Override
    public void setAutoPlay(boolean flag) {
        this.autoPlay = flag;
        LiveVideoPlayerManagerProxy.autoPlay = flag;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    /**
     * The live player wins when both exist; with neither, the answer is false.
     */
    @Override
    public boolean isPlaying() {
        if (livePlayer != null) {
            return livePlayer.isPlaying();
        } else if (vodPlayer != null) {
            return vodPlayer.isPlaying();
        }
        return false;
    }

    /**
     * Only tears down the cloud view; the players stay alive until destroy.
     */
    @Override
    public void releaseView() {
        if (videoView != null)
            videoView.onDestroy();
    }

    @Override
    public boolean isAutoPlay() {
        return autoPlay;
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }

    /**
     * Translates TX event codes into TXVideoCallback calls, with both PLAY_EVT_PLAY_BEGIN and
     * PLAY_EVT_VOD_PLAY_PREPARED becoming onPlayBegin. Network disconnects and codes not listed
     * produce no callback.
     */
    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        L.d("播放器回调状态", event + "");
        switch (event) {
            case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
                if (txCallback != null) {

                }
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                if (txCallback != null) {
                    txCallback.onPlayBegin();
                }
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:
                if (txCallback != null) {
                    txCallback.onPlayProgress();
                }
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_END:
                if (txCallback != null) {
                    txCallback.onPlayEnd();
                }
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                if (txCallback != null) {
                    txCallback.onLoading();
                }
                break;
            case TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION:
                if (txCallback != null) {
                    txCallback.onResolutionChanged();
                }
                break;
            case TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED:
                if (txCallback != null) {
                    txCallback.onPlayBegin();
                }
                break;

        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {

    }

    @Override
    public void setVideoInfoListener(VideoInfoGetListener videoInfoGetListener) {

    }

    @Override
    public void release() {

    }

    /**
     * Affects only the live player: it resumes, then restarts RTMP play from the stored url and
     * reports onBufferStart. The shared autoPlay flag is turned on only when this instance's
     * autoPlay is true and is never turned off here.
     */
    @Override
    public void resumeVideo() {
        Log.d(TAG, "resumeVideo");
        LogHelper.INSTANCE.logForFile("resumeVideo");
        if (livePlayer != null) {
            livePlayer.resume();
            livePlayer.startPlay(url, TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
            if (txCallback != null)
                txCallback.onBufferStart();
            if (autoPlay) {
                LiveVideoPlayerManagerProxy.autoPlay = true;
            }
        }
    }

    /**
     * Pauses whichever players exist, clears the shared autoPlay flag and notifies the
     * VideoCallback once per paused player. The callback is then dropped even when neither player
     * exists, so setVideoCallback must be called again before pause or play-end events are
     * delivered.
     */
    @Override
    public void pauseVideo() {
        Log.d(TAG, "pauseVideo");
        LogHelper.INSTANCE.logForFile("pauseVideo");
        if (livePlayer != null) {
            livePlayer.pause();
            LiveVideoPlayerManagerProxy.autoPlay = false;
            if (videoCallback != null) {
                videoCallback.onPause();
            }
        }
        if (vodPlayer != null) {
            vodPlayer.pause();
            LiveVideoPlayerManagerProxy.autoPlay = false;
            if (videoCallback != null) {
                videoCallback.onPause();
            }
        }
        videoCallback = null;
    }

    /**
     * Must precede playVideo; each call replaces the previous reference.
     */
    @Override
    public void setActivity(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    /**
     * Width over height above 3/4 is wide, otherwise narrow, and a zero in either dimension gives
     * ASPECT_NONE. For example 1280 by 720 gives 1.78, wide; 720 by 1280 gives 0.56, narrow; 600
     * by 800 is exactly 0.75, not above the limit, so narrow.
     */
    @Override
    public int getAspectType() {
        if (videoHeight != 0 && videoWidth != 0) {
            float ratio = (float) videoWidth / (float) videoHeight;
            if (ratio > 3f / 4f) {
                return ASPECT_WIDE;
            } else {
                return ASPECT_NARROW;
            }
        } else {
            return ASPECT_NONE;
        }
    }

    /**
     * Takes milliseconds and passes whole seconds to the on-demand player by integer division, so
     * 12700 seeks to 12; negative positions and live-only play are ignored.
     */
    @Override
    public void seekTo(long position) {
        if (vodPlayer != null && position >= 0) {
            vodPlayer.seek(position / 1000);
        }
    }

    /**
     * A null url is stored and everything is released through destroy. Otherwise setActivity and
     * setRootView must have been called: views are laid out again, an RTMP URL as judged by
     * Utils.isRtmpUrl stops any on-demand player and starts a fresh live player, and any other URL
     * reuses or creates the on-demand player.
     */
    @Override
    public void playVideo(String url) {
        if (url == null) {
            this.url = url;
            destroy();
        } else {
            this.url = url;
            released = false;
            initViews();
            videoView.setVisibility(View.VISIBLE);
            if (Utils.isRtmpUrl(url)) {
                if (vodPlayer != null) {
                    vodPlayer.stopPlay(true);
                }
                initLivePlayer();
                livePlayer.startPlay(this.url, TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
            } else {
                initVodPlayer();
                vodPlayer.startPlay(this.url);
            }
        }
    }

    /**
     * Restarts RTMP play of the stored url on the live player only; without one it does nothing.
     */
    @Override
    public void startVideo() {
        Log.d(TAG, "startVideo");
        LogHelper.INSTANCE.logForFile("startVideo");
        if (livePlayer != null) {
            livePlayer.startPlay(url, TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
        }
    }

    @Override
    public void init() {
        Log.d(TAG, "init");
        initViews();
    }


    @Override
    public String getUrl() {
        return url;
    }

    /**
     * Next rotation to apply; toggleRotation alternates it between 270 and 0.
     */
    int rotation = 270;

    /**
     * Applies only while a live player is playing. Starting from 270, the first call renders at
     * 270 and stores 270 - 270 = 0; the next renders at 0 and stores 270 again.
     */
    @Override
    public void toggleRotation() {
        synchronized (this) {
            if (livePlayer != null && isPlaying()) {
                livePlayer.setRenderRotation(rotation);
                rotation = 270 - rotation;
            }
        }
    }

    @Override
    public void setTxVideoCallback(TXVideoCallback callback) {
        txCallback = callback;
    }

    @Override
    public void setRetryState(ReTryState reTryState) {

    }

    /**
     * Logs each info event and returns false, reporting it as not handled.
     */
    public IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
            Log.d(TAG, "onInfo, what:" + what + ",extra:" + extra);
            LogHelper.INSTANCE.logForFile("onInfo, what:" + what + ",extra:" + extra);

            return false;
        }

    };
}
