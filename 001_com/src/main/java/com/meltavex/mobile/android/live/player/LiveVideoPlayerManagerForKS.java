/*
 * Plays a stream URL through a KSYMediaPlayer behind the LiveVideoPlayerManager interface and
 * draws it on a SurfaceView taken from the control view. setPlayUrl tears down any existing player
 * and builds a new one with all listeners attached. It then sets the source and calls
 * prepareAsync. The prepared listener reads the video size, picks a scaling mode, resizes the
 * surface and starts playback when autoPlay is on and the player is not destroyed. The surface
 * callback and the player meet through displayHolder, so whichever of surface creation and player
 * creation comes second attaches the display. isDestroyed, guarded by a lock on the class object,
 * is shared by the teardown methods, the prepare step and the listeners; setControlView and
 * setActivity must be called before setPlayUrl, which looks up views and builds no player without
 * a live activity.
 */
package com.meltavex.mobile.android.live.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.TXVideoCallback;
import com.meltavex.mobile.android.live.VideoCallback;
import com.meltavex.mobile.android.live.util.LogHelper;
import com.meltavex.mobile.android.ui.view.LogMonitor;
import com.meltavex.mobile.android.utils.Variables;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class LiveVideoPlayerManagerForKS  implements LiveVideoPlayerManager{

    static final String TAG = LiveVideoPlayerManagerForKS.class.getSimpleName();
    /**
     * Value getScalingType returns when width divided by height is above 0.75; it is public and
     * not final, so other code can change what is returned.
     */
    public static int wideVideoType = 1;

    /**
     * Value getScalingType returns when width divided by height is 0.75 or less.
     */
    private static int tallVideoType = 2;

    /**
     * 是否已经销毁播放器
     */
    boolean isDestroyed = false;
    /**
     * Held weakly, so get() can return null once the activity is gone; adjustVideoLayout reads it
     * without a check and must only run while the activity is alive.
     */
    WeakReference<Activity> activityRef;
    /**
     * Null until setPlayUrl builds a player, and null again after destroy or releasePlayer; public
     * methods check it before use.
     */
    KSYMediaPlayer mediaPlayer;

    /**
     * Source given to setPlayUrl and replayed by reload; setPlayUrl(null) leaves it null.
     */
    private String playUrl;
    /**
     * 视频是否开始自动播放
     */
    private boolean autoPlay = true;

    /**
     * 获取播放器相关信息的回调
     */
    VideoInfoGetListener videoInfoListener;

    /**
     * 接受MediaPlayer 播放状态的回调
     */
    VideoCallback videoCallback;

    /**
     * Looked up in controlView on the first initScrollView call and reused afterwards.
     */
    ScrollView scrollView;

    private int scrollOffset = 0;


    /**
     * Holder of surfaceView; initViews registers surfaceCallback on it.
     */
    private SurfaceHolder surfaceHolder;

    /**
     * view控件
     */
    private View controlView;
    /**
     * Found in initViews. adjustVideoLayout resizes it, and both teardown methods hide it whenever
     * they release a player, so it must be set by the time a player exists.
     */
    SurfaceView surfaceView;

    /**
     * activity层界面的handler
     */
    private Handler handler;

    private ReTryState retryState;
    /**
     * 尺寸数据
     */
    int mVideoWidth = 0, mVideoHeight = 0;
    /**
     * 状态数据
     */
    int currentState = 0;

    private boolean flag;

    /**
     * rotate degree
     */
    private int rotateDegree = 270;

    private Bundle mBundle;
    private boolean isPrepared;
    /**
     * 播放进度
     */
    private long lastSeekPosition;

    /**
     * Holder of the live surface, or null while none exists. A player built after the surface was
     * created reads it to attach the display immediately.
     */
    SurfaceHolder displayHolder = null;

    /**
     * Links the surface lifecycle to whichever player currently exists.
     */
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {
            // While playing, a surface size change reapplies the current scalingMode through
            // setFullScreen(false), which leaves the mode unchanged.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                setFullScreen(false);
            }
        }

        public void surfaceCreated(SurfaceHolder holder) {
            // Stored before the player check, so a player built later can still attach to this
            // surface in setPlayUrl.
            displayHolder = holder;
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(holder);
                // Keeps the screen awake for as long as the player is playing into this surface.
                mediaPlayer.setScreenOnWhilePlaying(true);
            }
        }

        public void surfaceDestroyed(SurfaceHolder holder) {
            // Cleared so a player built while no surface exists does not attach; the display then
            // arrives only through the next surfaceCreated.
            displayHolder = null;
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(null);
            }
        }
    };

    /**
     * Last mode, 1 or 2, given to the player. onPrepared chooses it, setFullScreen(true) toggles
     * it, setCropMode sets it, and adjustVideoLayout and layoutScreen read it.
     */
    public int scalingMode = 2; // 缩放模式

    /**
     * 初始化回调
     */
    private IMediaPlayer.OnPreparedListener mOnPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            // Size is read from the field mediaPlayer, not the mp argument, and passed to
            // videoInfoListener before any layout happens.
            mVideoWidth = mediaPlayer.getVideoWidth();
            mVideoHeight = mediaPlayer.getVideoHeight();
            if (null != videoInfoListener) {
                videoInfoListener.onVideoSizeGot(mVideoWidth, mVideoHeight);
            }
            LogMonitor.INSTANCE.log("onPrepared" + mVideoWidth + " ," + mVideoHeight);
            // Width over height, e.g. 1280x720 gives 1.78 and selects mode 1, while 720x1280 gives
            // 0.5625 and selects mode 2. A zero height makes the float division yield Infinity or
            // NaN; NaN fails the test and falls to mode 2.
            float ratio = ((float) mVideoWidth / (float) mVideoHeight);
            // 宽高比大于 3:4 时使用缩放模式 1，否则使用模式 2
            if (ratio > 0.75F) {
                mediaPlayer.setVideoScalingMode(1);
                scalingMode = 1;
            } else {
                scalingMode = 2;
                mediaPlayer.setVideoScalingMode(scalingMode);
            }
            // Needs the activity alive, because adjustVideoLayout reads activityRef.get()
            // unchecked.
            adjustVideoLayout(scalingMode, ratio);
            // Shares the class lock with destroy, so start cannot run on a player that destroy is
            // releasing. With autoPlay false the prepared player waits for startVideo or
            // resumeVideo.
            synchronized(LiveVideoPlayerManagerForKS.class) {
                if (!isDestroyed && autoPlay) {
                    startVideo();
                }
            }

        }
    };
    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            // An update after isDestroyed is set means a player is still running. destroy is
            // called again and releases it if mediaPlayer still points to it; otherwise it only
            // sets the flag again.
            if(isDestroyed) {
                LogHelper.INSTANCE.logForFile("已经执行销毁动作，但是依然在播放");
                destroy();
            } else if (null != videoCallback) {
                videoCallback.onBufferingUpdate();
            }

        }
    };
    private IMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
            // Acts only after onPrepared has stored a nonzero size. A differing size refreshes the
            // stored values from the player and forces mode 2 on it, while the scalingMode field
            // and the surface layout stay as they were.
            if (mVideoWidth > 0 && mVideoHeight > 0) {
                if (width != mVideoWidth || height != mVideoHeight) {
                    mVideoWidth = mp.getVideoWidth();
                    mVideoHeight = mp.getVideoHeight();
                    if (null != mediaPlayer) {
                        mediaPlayer
                                .setVideoScalingMode(2);
                    }
                }
            }
        }
    };

    private IMediaPlayer.OnSeekCompleteListener onSeekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            // Completes a seekTo call by notifying the callback, if one is set.
            if (videoCallback != null) {
                videoCallback.onSeekComplete();
            }
        }
    };

    private IMediaPlayer.OnCompletionListener mOnCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            // End of the stream is forwarded as-is; nothing here stops or releases the player.
            if (videoCallback != null) {
                videoCallback.onCompletion();
            }
        }
    };
    private IMediaPlayer.OnErrorListener mOnErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // Maps each error code to the name it logs, then reports it through onErrorMessage
            // followed by one specific callback. A code outside the listed ones gets a generic
            // message and is routed to onErrorIO.
            String errorInfo = "";
            switch (what) {
                case 1:
                    LogMonitor.INSTANCE.log("MEDIA_ERROR_UNKNOWN");
                    errorInfo = "MEDIA_ERROR_UNKNOWN";
                    if (videoCallback != null) {
                        videoCallback.onErrorMessage(what, errorInfo);
                        videoCallback.onErrorUnknown();
                    }
                    break;
                case 100:
                    LogMonitor.INSTANCE.log("onError:MEDIA_ERROR_SERVER_DIED");
                    errorInfo = "onError:MEDIA_ERROR_SERVER_DIED";
                    if (videoCallback != null) {
                        videoCallback.onErrorMessage(what, errorInfo);
                        videoCallback.onErrorServerDied();
                    }
                    break;
                case -1004:
                    LogMonitor.INSTANCE.log("onError:MEDIA_ERROR_IO");
                    errorInfo = "onError:MEDIA_ERROR_IO";
                    if (videoCallback != null) {
                        videoCallback.onErrorMessage(what, errorInfo);
                        videoCallback.onErrorIO();
                    }
                    break;
                case -1007:
                    LogMonitor.INSTANCE.log("onError:MEDIA_ERROR_MALFORMED");
                    errorInfo = "onError:MEDIA_ERROR_MALFORMED";
                    if (videoCallback != null) {
                        videoCallback.onErrorMessage(what, errorInfo);
                        videoCallback.onErrorMalformed();
                    }
                    break;
                case 200:
                    LogMonitor.INSTANCE.log("onError:MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
                    errorInfo = "onError:MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK";
                    if (videoCallback != null) {
                        videoCallback.onErrorMessage(what, errorInfo);
                        videoCallback.onErrorNotValidForProgressivePlayback();
                    }
                    break;
                case -1010:
                    LogMonitor.INSTANCE.log("onError:MEDIA_ERROR_UNSUPPORTED");
                    errorInfo = "onError:MEDIA_ERROR_UNSUPPORTED";
                    if (videoCallback != null) {
                        videoCallback.onErrorMessage(what, errorInfo);
                        videoCallback.onErrorUnsupported();
                    }
                    break;
                case -110:
                    LogMonitor.INSTANCE.log("onError:MEDIA_ERROR_TIMED_OUT");
                    errorInfo = "onError:MEDIA_ERROR_TIMED_OUT";
                    if (videoCallback != null) {
                        videoCallback.onErrorMessage(what, errorInfo);
                        videoCallback.onErrorTimedOut();
                    }
                    break;
                default:
                    LogMonitor.INSTANCE.log("onError:-10002，未知类型错误");
                    errorInfo = "onError:未知类型错误";
                    if (videoCallback != null) {
                        videoCallback.onErrorMessage(what, errorInfo);
                        videoCallback.onErrorIO();
                    }
                    break;
            }
            // Returns false for every code.
            return false;
        }
    };
    private IMediaPlayer.OnInfoListener mOnInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            String logInfo = "";
            // Each info event is logged to file before dispatch, including codes that fall to the
            // default branch.
            LogHelper.INSTANCE.logForFile("onInfo, what:" + what + ",extra:" + extra);
            switch (what) {
                case 1:
                    if (null != videoCallback) {
                        videoCallback.onInfoUnknown();
                    }
                    break;
                case 701: // 开始缓冲
                    logInfo = "onInfo:MEDIA_INFO_BUFFERING_START";
                    LogMonitor.INSTANCE.log(logInfo);
                    // Only buffering start and end write currentState; isBuffering stays true from
                    // here until a 702 event or setState.
                    currentState = 701;
                    if (null != videoCallback) {
                        videoCallback.onBufferingStart();
                    }
                    break;
                case 702: // 缓冲结束
                    logInfo = "onInfo:MEDIA_INFO_BUFFERING_END";
                    LogMonitor.INSTANCE.log(logInfo);
                    currentState = 702;
                    if (null != videoCallback) {
                        videoCallback.onBufferingEnd();
                    }
                    break;
                case 3: // 视频开始渲染
                    logInfo = "onInfo:MEDIA_INFO_VIDEO_RENDERING_START";
                    LogMonitor.INSTANCE.log(logInfo);
                    if (null != videoCallback) {
                        videoCallback.onVideoRenderingStart();
                    }
                    break;
                case 700:
                    if (null != videoCallback) {
                        videoCallback.onVideoTrackLagging();
                    }
                    break;
                case 800:
                    if (null != videoCallback) {
                        videoCallback.onBadInterleaving();
                    }
                    break;
                case 801:
                    if (null != videoCallback) {
                        videoCallback.onNotSeekable();
                    }
                    break;
                case 802:
                    if (null != videoCallback) {
                        videoCallback.onMetadataUpdate();
                    }
                    break;
                case 901:
                    if (null != videoCallback) {
                        videoCallback.onUnsupportedSubtitle();
                    }
                    break;
                case 902:
                    if (null != videoCallback) {
                        videoCallback.onSubtitleTimedOut();
                    }
                    break;
                case 10001:
                    if (null != videoCallback) {
                        videoCallback.onVideoRotationChanged();
                    }
                    break;
                case 10002: // 音频开始渲染
                    // As with buffering updates, audio that starts after teardown triggers destroy
                    // again instead of reaching the callback.
                    if(isDestroyed) {
                        LogHelper.INSTANCE.logForFile("已经执行销毁动作，但是依然在播放 MEDIA_INFO_AUDIO_RENDERING_START");
                        destroy();
                    } else if (null != videoCallback) {
                        videoCallback.onAudioRenderingStart();
                    }
                    break;
                case 50001:
                    // Fills the size only when onPrepared has not stored a nonzero one yet, then
                    // reports rendering start the same way case 3 does.
                    if (mVideoWidth == 0 || mVideoHeight == 0) {
                        mVideoWidth = mediaPlayer.getVideoWidth();
                        mVideoHeight = mediaPlayer.getVideoHeight();
                    }
                    if (null != videoCallback) {
                        videoCallback.onVideoRenderingStart();
                    }
                    break;
                default:

                    break;
            }

            // Returns false for every code.
            return false;
        }
    };

    /**
     * Resizes surfaceView so the video keeps its aspect ratio inside the usable display. Despite
     * its name, videoHeightWidthRatio is width over height, as computed by both callers. The
     * display area is the full metrics width and the metrics height minus the status bar.
     */
    private void adjustVideoLayout(int videoScaleMode, double videoHeightWidthRatio) {
        // The identifier is 0 when the platform has no such dimension, and then nothing is
        // subtracted from the height.
        int resId = activityRef.get().getResources().getIdentifier("status_bar_height", "dimen", "android");
        int dimensionPixelSize = 0;
        if (resId > 0) {
            dimensionPixelSize = activityRef.get().getResources().getDimensionPixelSize(resId);
        }
        WindowManager wm = (WindowManager)activityRef.get().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int displayWidth = outMetrics.widthPixels;
        int max1 = outMetrics.heightPixels;
        // Example: a 1080x1920 display with a 63-pixel status bar gives a 1080x1857 area.
        int displayHeight = max1 - dimensionPixelSize;
        // The existing params object is changed in place and starts at the full display area.
        ViewGroup.LayoutParams surfParam = surfaceView.getLayoutParams();
        surfParam.height = displayHeight;
        surfParam.width = displayWidth;

        // Also width over height; for 1080x1857 it is about 0.5816. Exact equality with the video
        // ratio rarely holds, since one value is a float and the other a double.
        float displayHeightWidthRatio = (float) displayWidth / (float) displayHeight;
        if (displayHeightWidthRatio == videoHeightWidthRatio) {
            return;
        }

        if (videoScaleMode == 1) {
            // Mode 1 fits the inside of the area. A video wider than the display keeps the full
            // width and shrinks the height, e.g. 1280x720 (1.7778) on 1080x1857 gives 1080/1.7778
            // = 607 pixels high. A narrower video keeps the height and shrinks the width.
            if (displayHeightWidthRatio < videoHeightWidthRatio) {
                displayHeight = (int) (displayWidth / videoHeightWidthRatio);
                surfParam.height = displayHeight;
            } else {
                displayWidth = (int) (displayHeight * videoHeightWidthRatio);
                surfParam.width = displayWidth;
            }
            surfaceView.setLayoutParams(surfParam);
        } else if (scalingMode == 2) {
            // In mode 2, only a landscape video (ratio at least 1) that is at least as wide as the
            // display keeps the full width. Any other video keeps the full height, e.g. 720x1280
            // (0.5625) on 1080x1857 gives a width of 1857 x 0.5625 = 1044.
            if (!(displayHeightWidthRatio > videoHeightWidthRatio) && videoHeightWidthRatio >= 1) {
                displayHeight = (int) (displayWidth / videoHeightWidthRatio);
                surfParam.height = displayHeight;
            } else {
                displayWidth = (int) (displayHeight * videoHeightWidthRatio);
                surfParam.width = displayWidth;
            }
            surfaceView.setLayoutParams(surfParam);
        }

    }

    /**
     * 销毁播放器
     */
    private void releasePlayer() {
        // Runs the same teardown as destroy and is reached through release(). The class lock keeps
        // it from interleaving with the guarded prepare steps and the start in onPrepared.
        synchronized(LiveVideoPlayerManagerForKS.class) {
            LogHelper.INSTANCE.logForFile("destroy 前" + isDestroyed);
            // The flag is set even when no player exists, so listeners of a player still being
            // prepared see it and call destroy.
            isDestroyed = true;
            LogHelper.INSTANCE.logForFile("destroy 后" + isDestroyed);
            if (mediaPlayer != null) {
                LogHelper.INSTANCE.logForFile("destroy 进入执行");
                // Pause, stop and release run in that order on the current player before its
                // listeners are detached.
                mediaPlayer.pause();
                LogHelper.INSTANCE.logForFile("destroy 进入执行 pause");
                mediaPlayer.stop();
                LogHelper.INSTANCE.logForFile("destroy 进入执行 stop");
                mediaPlayer.release();
                LogHelper.INSTANCE.logForFile("destroy 进入执行 release");
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.release();
                }
                // Detaching every listener stops further player events from reaching this object's
                // callbacks.
                mediaPlayer.setOnBufferingUpdateListener(null);
                mediaPlayer.setOnCompletionListener(null);
                mediaPlayer.setOnPreparedListener(null);
                mediaPlayer.setOnInfoListener(null);
                mediaPlayer.setOnVideoSizeChangedListener(null);
                mediaPlayer.setOnErrorListener(null);
                mediaPlayer.setOnSeekCompleteListener(null);
                // Nulling the field makes later calls such as startVideo and seekTo do nothing
                // until setPlayUrl builds a new player.
                mediaPlayer = null;
                surfaceView.setVisibility(View.GONE);
                System.gc();
            }
        }
    }

    private boolean isPortrait() {
        // Only an explicit portrait request counts; any other requested orientation is treated as
        // not portrait, and a missing activity counts as portrait.
        if (activityRef != null && activityRef.get() != null) {
            return activityRef.get().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        return true;
    }

    private void initScrollView() {
        // In portrait, screenMax is screenWidthForPortrait and screenMin is
        // screenHeightForPortrait; otherwise the two swap. screenMax becomes the scroll view width
        // and screenMin minus screenHeightOffset becomes its height.
        boolean loadPortrait = isPortrait();
        int screenMax = Variables.screenWidthForPortrait;
        int screenMin = Variables.screenHeightForPortrait;
        if (!loadPortrait) {
            screenMax = Variables.screenHeightForPortrait;
            screenMin = Variables.screenWidthForPortrait;
        }
        int trueHeight = screenMin - Variables.screenHeightOffset;
        if(null == scrollView) scrollView = (ScrollView) controlView.findViewById(R.id.video_play_scrollview);
        // Returning false lets each touch go on to the scroll view's own handling.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        });
        // The cast requires the scroll view's parent to be a FrameLayout.
        FrameLayout.LayoutParams scrollParams = (FrameLayout.LayoutParams) scrollView.getLayoutParams();

        scrollParams.width = screenMax;
        scrollParams.height = trueHeight;
        scrollParams.gravity = Gravity.CENTER_HORIZONTAL;
        scrollView.setLayoutParams(scrollParams);
        scrollView.setFillViewport(true);

        // Posted so the scroll to the bottom runs after the new size has been laid out. new
        // Handler() binds to the calling thread's looper, so this must run on a looper thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

    }

    /**
     * 创建播放器并异步准备播放
     */
    private void initPlayer() {
        // Uses the same build-and-prepare sequence as setPlayUrl, but neither destroys an existing
        // player nor clears isDestroyed. After a destroy it therefore sets the source yet skips
        // prepareAsync.
        if (activityRef != null && activityRef.get() != null) {
            // Makes the hardware volume keys adjust the music stream that the player uses.
            activityRef.get().setVolumeControlStream(AudioManager.STREAM_MUSIC);

            mediaPlayer = new KSYMediaPlayer.Builder(activityRef.get()).build();
            mediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
            mediaPlayer.setOnCompletionListener(mOnCompletionListener);
            mediaPlayer.setOnPreparedListener(mOnPreparedListener);
            mediaPlayer.setOnInfoListener(mOnInfoListener);
            mediaPlayer.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
            mediaPlayer.setOnErrorListener(mOnErrorListener);
            mediaPlayer.setOnSeekCompleteListener(onSeekCompleteListener);
            if (null != videoInfoListener) {
                // Software decoding is chosen only when a VideoInfoGetListener was set beforehand.
                mediaPlayer.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_SOFTWARE);
            }
            mediaPlayer.setBufferTimeMax(2.0f);
            // If the surface already exists, attach it now; otherwise surfaceCreated attaches it
            // later.
            if (null != displayHolder) {
                mediaPlayer.setDisplay(displayHolder);
                mediaPlayer.setScreenOnWhilePlaying(true);
            }
            if (null != videoInfoListener) {
                videoInfoListener.onPlayerCreated(mediaPlayer);
            }

            try {
                LogMonitor.INSTANCE.log("url = " + playUrl);
                LogHelper.INSTANCE.logForFile(playUrl);
                mediaPlayer.setDataSource(playUrl);
                // Under the class lock, a destroy that ran after the player was built leaves
                // prepareAsync uncalled.
                synchronized(LiveVideoPlayerManagerForKS.class){
                if (!isDestroyed) {
                    LogHelper.INSTANCE.logForFile("prepareAsync----");
                    mediaPlayer.prepareAsync();
                    long videoBytes = mediaPlayer.getVideoCachedBytes();
                    long audioBytes = mediaPlayer.getAudioCachedBytes();
                    long videoCachedDuration = mediaPlayer.getVideoCachedDuration();
                    long videoCachedPackets = mediaPlayer.getVideoCachedPackets();
                    LogHelper.INSTANCE.logForFile("prepareAsync======");
                }
                }
            } catch (Exception e) {
                // A failing setDataSource is printed and swallowed, leaving the new player
                // unprepared and no callback informed.
                e.printStackTrace();
            }
        }
    }

    private void initViews() {

        // Looked up again on every call. The surface is made visible because teardown hides it.
        surfaceView = (SurfaceView) controlView.findViewById(R.id.video_view);
        surfaceView.setVisibility(View.VISIBLE);
        surfaceHolder = surfaceView.getHolder();
        // Push-buffer type is the legacy setting for surfaces filled by a media player; newer
        // platforms set it automatically.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(surfaceCallback);
        // Returning false leaves touches on the video to other handlers.
        surfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        });

        initScrollView();
    }

    @Override
    public void setControlView(View controlView) {

        // Must be set before init or setPlayUrl, which look up the surface and scroll view inside
        // it.
        this.controlView = controlView;
    }

    @Override
    public final void setHandler(Handler handler) {
    }

    @Override
    public final void setRetryState(ReTryState retryState) {
    }

    @Override
    public final void setVideoCallback(VideoCallback videoCallback) {
        // pauseVideo clears this, so the callback has to be set again after each pause to keep
        // receiving events.
        this.videoCallback = videoCallback;
    }

    @Override
    public final void setBundle(Bundle bundle) {

    }

    @Override
    public final void setVideoInfoGetListener(VideoInfoGetListener videoInfoListener) {

        // Must be set before setPlayUrl to select software decoding and to receive onPlayerCreated
        // for the new player.
        this.videoInfoListener = videoInfoListener;
    }

    /**
     * 开始播放视频
     */
    @Override
    public final void startVideo() {
        LogHelper.INSTANCE.logForFile("startVideo");
        // Does nothing before setPlayUrl or after teardown.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * 隐藏surface
     */
    @Override
    public final void hideSurface() {

        // Hides only the view; the player keeps decoding.
        if (surfaceView != null){
            surfaceView.setVisibility(View.GONE);
        }
    }

    /**
     * 返回surfaceview
     */
    @Override
    public final SurfaceView getSurfaceView() {

        // Null until initViews has run.
        return surfaceView != null ? surfaceView : null;
    }

    @Override
    public final void onHostStopped() {
    }

    /**
     * 退出播放并释放视频资源
     */
    @Override
    public final void destroy() {
        // Can be called again, including from the listeners. With no player it only sets
        // isDestroyed, which setPlayUrl resets for the next player.
        synchronized(LiveVideoPlayerManagerForKS.class) {
            LogHelper.INSTANCE.logForFile("destroy 前"+isDestroyed);
            isDestroyed = true;
            LogHelper.INSTANCE.logForFile("destroy 后"+isDestroyed);
            if (mediaPlayer != null) {
                LogHelper.INSTANCE.logForFile("destroy 进入执行");
                mediaPlayer.pause();
                LogHelper.INSTANCE.logForFile("destroy 进入执行 pause");
                mediaPlayer.stop();
                LogHelper.INSTANCE.logForFile("destroy 进入执行 stop");
                mediaPlayer.release();
                LogHelper.INSTANCE.logForFile("destroy 进入执行 release");
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.release();
                }
                mediaPlayer.setOnBufferingUpdateListener(null);
                mediaPlayer.setOnCompletionListener(null);
                mediaPlayer.setOnPreparedListener(null);
                mediaPlayer.setOnInfoListener(null);
                mediaPlayer.setOnVideoSizeChangedListener(null);
                mediaPlayer.setOnErrorListener(null);
                mediaPlayer.setOnSeekCompleteListener(null);
                mediaPlayer = null;
                surfaceView.setVisibility(View.GONE);
                System.gc();
            }
        }
    }


    @Override
    public final void setAutoPlay(boolean playWhenReady) {
        // Also writes the static LiveVideoPlayerManagerProxy.autoPlay, which pauseVideo and
        // resumeVideo change too. That value is shared beyond this instance.
        autoPlay = playWhenReady;
        LiveVideoPlayerManagerProxy.autoPlay = playWhenReady;
    }

    /**
     * 从某个时间点开始播放
     */
    @Override
    public final void seekTo(long position) {

        // Completion is reported through onSeekComplete on videoCallback.
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }


    @Override
    public final void setScrollOffset(int scrollOffset) {

        this.scrollOffset = scrollOffset;
    }

    @Override
    public final void setPlayUrl(String playUrl) {

        // A null URL tears down the player and returns without building a new one or running
        // initViews.
        if (playUrl == null) {
            this.playUrl = playUrl;
            destroy();
            return;
        } else {
            this.playUrl = playUrl;
        }
        // Any current player is destroyed first, so only one player exists at a time.
        if (mediaPlayer != null) {
            destroy();
        }
        // Cleared so the new player's prepare step and onPrepared start are allowed to run.
        this.isDestroyed = false;
        // Without a live activity no player is built, yet initViews below still runs.
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().setVolumeControlStream(AudioManager.STREAM_MUSIC);

            mediaPlayer = new KSYMediaPlayer.Builder(activityRef.get()).build();
            mediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
            mediaPlayer.setOnCompletionListener(mOnCompletionListener);
            mediaPlayer.setOnPreparedListener(mOnPreparedListener);
            mediaPlayer.setOnInfoListener(mOnInfoListener);
            mediaPlayer.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
            mediaPlayer.setOnErrorListener(mOnErrorListener);
            mediaPlayer.setOnSeekCompleteListener(onSeekCompleteListener);
            if (null != videoInfoListener) {
                mediaPlayer.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_SOFTWARE);
            }
            mediaPlayer.setBufferTimeMax(2.0f);//--它能缓存两秒钟的流
            if (null != displayHolder) {
                mediaPlayer.setDisplay(displayHolder);
                mediaPlayer.setScreenOnWhilePlaying(true);
            }
            if (null != videoInfoListener) {
                videoInfoListener.onPlayerCreated(mediaPlayer);
            }

            try {
                LogMonitor.INSTANCE.log("url = " + this.playUrl);
                LogHelper.INSTANCE.logForFile(this.playUrl);
                mediaPlayer.setDataSource(this.playUrl);
                // A destroy between building and this block, for example from another thread,
                // leaves the new player unprepared.
                synchronized(LiveVideoPlayerManagerForKS.class){
                if (!isDestroyed) {
                    LogHelper.INSTANCE.logForFile("prepareAsync----");
                    mediaPlayer.prepareAsync();
                    long videoBytes = mediaPlayer.getVideoCachedBytes();
                    long audioBytes = mediaPlayer.getAudioCachedBytes();
                    long videoCachedDuration = mediaPlayer.getVideoCachedDuration();
                    long videoCachedPackets = mediaPlayer.getVideoCachedPackets();
                    LogHelper.INSTANCE.logForFile("prepareAsync======");
                }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs after prepareAsync, so on the first call the surface is attached later through
        // surfaceCreated.
        initViews();
    }

    /**
     * 暂停播放
     */
    @Override
    public final void pauseVideo() {
        LogHelper.INSTANCE.logForFile("pauseVideo");
        if (mediaPlayer != null) {
            // Pausing sets the shared proxy flag to false, whatever autoPlay holds.
            mediaPlayer.pause();
            LiveVideoPlayerManagerProxy.autoPlay = false;
            if (null != videoCallback) {
                videoCallback.onVideoPause();
            }
        }
        // The callback is dropped even without a player, so later events go unreported until
        // setVideoCallback is called again.
        this.videoCallback = null;
    }

    /**
     * 继续播放视频
     */
    @Override
    public final void resumeVideo() {
        LogHelper.INSTANCE.logForFile("resumeVideo");
        if (mediaPlayer != null) {
            // Calls start on the current player, whatever state it is in.
            mediaPlayer.start();
            if (null != videoCallback) {
                videoCallback.onVideoResume();
            }
            // Restores the shared proxy flag only when this instance's autoPlay is on.
            if (autoPlay){
                LiveVideoPlayerManagerProxy.autoPlay = true;
            }
        }
    }

    /**
     * 旋转视频画面
     */
    @Override
    public final void rotateVideo() {
        // Locks this instance, not the class, so it does not exclude destroy. Each call while
        // playing applies rotateDegree and flips it, since 270 - 270 = 0 and 270 - 0 = 270.
        synchronized (this) {
            if (isPlaying()) {
                mediaPlayer.setRotateDegree(rotateDegree);
                rotateDegree = 270 - rotateDegree;
            }
        }
    }

    /**
     * 获取播放源的url
     */
    @Override
    public final String getPlayUrl() {

        return this.playUrl;
    }

    /**
     * @return 是否自动播放开关
     */
    @Override
    public final boolean isAutoPlay() {

        return this.autoPlay;
    }

    /**
     * 返回播放器的当前状态
     *
     * @return 当前播放器状态
     */
    @Override
    public final int getCurrentState() {

        // 0 until the first buffering event, then 701 or 702, or whatever setState last gave.
        return this.currentState;
    }

    /**
     * 播放器是否处于播放状态
     */
    @Override
    public final boolean isPlaying() {

        // False without a player.
        return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
    }

    /**
     * 播放器是否处于加载缓冲当中
     */
    @Override
    public final boolean isBuffering() {

        // True only between a 701 event and the next 702 event or setState call.
        return this.currentState == 701;
    }

    /**
     * 播放器初始化
     */
    @Override
    public final void init() {
        // Sets up views only; the player is built by setPlayUrl.
        initViews();
    }


    /**
     * 获取视频播放宽度
     */
    @Override
    public final int getVideoWidth() {

        // 0 until onPrepared or info event 50001 reads the size.
        return mVideoWidth;
    }

    /**
     * 获取视频播放高度
     */
    @Override
    public final int getVideoHeight() {

        return mVideoHeight;
    }

    /**
     * 获取视频长度单位：毫秒
     *
     * @return 视频长度
     */
    @Override
    public final long getDuration() {

        // -1 without a player; getPlayMode treats that as live.
        return mediaPlayer != null ? mediaPlayer.getDuration() : (long) -1;
    }

    /**
     * 获取当前已经播放到的位置
     */
    @Override
    public final long getCurrentPosition() {

        // -1 without a player.
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : (long) -1;
    }

    /**
     * @return int 返回wide 或者tall，尺寸未知时返回0
     */
    @Override
    public final int getScalingType() {

        // Unknown size yields 0 rather than a type.
        if (mVideoHeight == 0 || mVideoWidth == 0) {
            return 0;
        }
        // Example: 720x1280 gives 0.5625 and 960x1280 gives exactly 0.75, so both return
        // tallVideoType; 1280x720 returns wideVideoType.
        double ratio = (float) mVideoWidth / (float) mVideoHeight;
        if (ratio > 0.75F) {
            return wideVideoType;
        } else {
            return tallVideoType;
        }

    }



    /**
     * 改变全屏或者竖屏的显示
     *
     * @param FullScreen 是否全屏
     */
    @Override
    public final void setFullScreen(boolean FullScreen) {
        // Does nothing without a player, so the scroll view is not resized either.
        if (mediaPlayer == null) {
            return;
        }
        // true resizes the scroll view and toggles the mode, 1 to 2 or 2 to 1. false reapplies the
        // current mode unchanged. The surface layout is not recomputed in either case.
        if (FullScreen) {

            initScrollView();
            if (scalingMode == 1) {
                scalingMode = 2;
                mediaPlayer.setVideoScalingMode(2);
            } else {
                scalingMode = 1;
                mediaPlayer.setVideoScalingMode(1);
            }

        } else {
            mediaPlayer.setVideoScalingMode(scalingMode);
        }

    }

    @Override
    public final void setDataSource(String path) {
        // Only replaces the source on the current player; nothing here prepares it, and an
        // IOException is printed and swallowed.
        if (mediaPlayer == null) {
            return;
        }
        try {
            mediaPlayer.setDataSource(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void reload() {

        // Reloads the stored playUrl on the current player; does nothing without a player.
        if (mediaPlayer != null) {
            mediaPlayer.reload(playUrl, true);
        }
    }

    // ====== LiveVideoPlayerManager calls, mapped onto this player ======

    @Override
    public final void resume() {
        // Same as resumeVideo, including the proxy flag update.
        resumeVideo();
    }

    /**
     * Crop fills the surface (scaling mode 2); otherwise the whole picture fits (mode 1).
     */
    @Override
    public final void setCropMode(boolean isCrop) {
        // Changes only the player's mode; the surface is not resized until layoutScreen runs.
        scalingMode = isCrop ? 2 : 1;
        if (mediaPlayer != null) {
            mediaPlayer.setVideoScalingMode(scalingMode);
        }
    }

    @Override
    public final String getUrl() {
        return getPlayUrl();
    }

    @Override
    public final void setState(int state) {
        // Overrides the buffering state, so setting 701 makes isBuffering true without a player
        // event.
        this.currentState = state;
    }

    @Override
    public final void toggleRotation() {
        rotateVideo();
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        // Keeps the bundle; nothing here reads it.
        this.mBundle = savedInstanceState;
    }

    @Override
    public final void playVideo(String url) {
        // Same teardown-and-rebuild path as setPlayUrl.
        setPlayUrl(url);
    }

    @Override
    public final void releaseView() {
        // Hides the surface without stopping or releasing the player.
        hideSurface();
    }

    @Override
    public final void release() {
        // Releases the player the same way destroy does.
        releasePlayer();
    }

    @Override
    public final View getView() {
        // Null until initViews has run.
        return surfaceView;
    }

    @Override
    public final void setVideoInfoListener(VideoInfoGetListener videoInfoGetListener) {
        setVideoInfoGetListener(videoInfoGetListener);
    }

    /**
     * The KS player reports through VideoCallback only; it has no TX events to deliver.
     */
    @Override
    public final void setTxVideoCallback(TXVideoCallback callback) {
    }

    /**
     * On-demand when the stream has a known length, else live.
     */
    @Override
    public final int getPlayMode() {
        // A player without a known length, or no player at all (duration -1), counts as live.
        return getDuration() > 0 ? LiveVideoPlayerManagerProxy.MODE_VOD : LiveVideoPlayerManagerProxy.MODE_LIVE;
    }

    @Override
    public final int getAspectType() {
        return getScalingType();
    }

    @Override
    public final void setRootView(View rootView) {
        setControlView(rootView);
    }

    /**
     * Fits the surface to the video once its size is known and an activity is set.
     */
    @Override
    public final void layoutScreen() {
        // Returns without resizing while the video size is unknown, because a zero height would
        // break the ratio.
        if (surfaceView == null || mVideoWidth == 0 || mVideoHeight == 0
                || activityRef == null || activityRef.get() == null) {
            return;
        }
        // Width over height in double, e.g. 1280x720 gives 1.7778, applied with the current
        // scalingMode.
        adjustVideoLayout(scalingMode, (double) mVideoWidth / (double) mVideoHeight);
    }

    @Override
    public final void setActivity(Activity activity) {

        // Replaces any earlier reference; set it before setPlayUrl, which builds no player without
        // a live activity.
        this.activityRef = new WeakReference<>(activity);
    }

}
