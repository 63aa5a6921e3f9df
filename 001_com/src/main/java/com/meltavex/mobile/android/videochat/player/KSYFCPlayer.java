/*
 * Wraps a KSYMediaPlayer as an FCPlayer that draws onto a SurfaceView and turns the player's
 * events into numbered events for one FCPlayerCallback. The constructor builds the player,
 * registers this object for every player event and starts async preparation. Live streams go
 * through a local HttpServer, so the player gets a local address instead of the remote one.
 * prepare swaps the source and reloads, the surface callbacks attach or detach the display, and
 * release frees the player and any local server. Event codes: 0 prepared, 1 rendering started or
 * reloaded (with duration), 2 completed, 3 and 4 buffering start and end (with position), 5 error,
 * 6 seek done (with position).
 */
package com.meltavex.mobile.android.videochat.player;

import android.app.Activity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;
import com.meltavex.mobile.android.ui.view.LogMonitor;

import java.io.IOException;

/**
 * 金山云播放器的实现
 */
public class KSYFCPlayer implements SurfaceHolder.Callback, IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnSeekCompleteListener,
        IMediaPlayer.OnVideoSizeChangedListener,
        FCPlayer {


    private static final String TAG = "KSYFCPlayer";
    private Activity mActivity;

    private KSYMediaPlayer mediaPlayer;

    private FCPlayerCallback callback;

    private SurfaceHolder surfaceHolder;


    /**
     * Only created for live playback; it stays null until startLocalServer runs.
     */
    private HttpServer localServer;
    /**
     * The address actually handed to the player: the remote URL for non-live sources, or
     * HttpServer.LOCAL_URL plus ":" and localPort for live ones.
     */
    private String playUrl = "";

    /**
     * First port tried for the local server; each failed start adds one, so it ends up as the port
     * last tried.
     */
    private int localPort = 9527;
    /**
     * Counts failed server starts across every call to startLocalServer, because it is a field and
     * is never reset.
     */
    private int retryCount;

    /**
     * isLive decides whether playUrl is used directly or served through the local server. An
     * IOException from setDataSource is only printed, which leaves the player unprepared and sends
     * no callback event.
     */
    public KSYFCPlayer(Activity activity, SurfaceView surfaceView, String playUrl, boolean isLive) {

        String logText = String.format("init isLive = %s playUrl = %s", isLive, playUrl);
        LogMonitor.INSTANCE.log("KSYFCPlayer " + logText);

        this.mActivity = activity;

        // This only registers the surface callbacks, so the player may prepare before any surface
        // exists; the display is attached later in surfaceCreated.
        surfaceView.getHolder().addCallback(this);
        surfaceView.setKeepScreenOn(true);

        KSYMediaPlayer.Builder builder = new KSYMediaPlayer.Builder(mActivity);
        mediaPlayer = builder.build();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);

        configureBuffer();

        if (isLive) {
            startLocalServer(playUrl);
        } else {
            this.playUrl = playUrl;
        }

        try {
            // this.playUrl is read after the branch above, so a live source plays from the local
            // address and not the remote one.
            mediaPlayer.setDataSource(this.playUrl);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Events are dropped silently while no callback is set, so any that fire before setCallback
     * are lost.
     */
    private void notifyCallback(int what, Object... obj) {
        if (callback != null) {
            callback.onEvent(what, obj);
        }
    }

    /**
     * Called in the constructor before the data source is set, so these limits apply from the
     * first load.
     */
    private void configureBuffer() {
        mediaPlayer.setBufferTimeMax(3.0f);
        mediaPlayer.setTimeout(30, 30);
    }

    // 直播时通过本地 HttpServer 转发，端口被占用则换下一个端口重试，最多 10 次
    private void startLocalServer(String url) {
        // Tries ports 9527, 9528 and so on; after the tenth failure retryCount reaches 10 and the
        // loop stops, with 9536 as the last port tried.
        while (true) {
            localServer = new HttpServer(mActivity, localPort);
            // playUrl is rewritten on every attempt so it always matches the port being tried.
            playUrl = HttpServer.LOCAL_URL + ":" + localPort;
            localServer.setUrl(url);
            try {
                localServer.start(5 * 1000, true);
                break;
            } catch (IOException e) {
                e.printStackTrace();
                // The failed server is released before a new one is built on the next port.
                localServer.release();
                retryCount += 1;
                if (retryCount < 10) {
                    localPort += 1;
                } else {
                    break;
                }
            }
        }
    }

    @Override
    public final void setCallback(FCPlayerCallback observer) {
        callback = observer;
    }

    @Override
    public final void prepare(String playUrl, boolean isLive, boolean isClearScreen) {
        // Non-live: the remote URL replaces playUrl. Live: the first call starts the local server,
        // and later calls point the existing server at the new remote URL. In both cases the
        // player reloads with a flushed buffer.
        String logText = String.format("updatePlayUrl isLive = %s url = %s isClearScreen = %s", isLive, playUrl, false);
        LogMonitor.INSTANCE.log("KSYFCPlayer " + logText);
        // 下面更新远程播放地址
        if (!playUrl.equals(this.playUrl)) {
            this.playUrl = playUrl;
        }
        if (isLive) {
            if (localServer == null) {
                startLocalServer(playUrl);
            } else {
                localServer.resetWithUrl(playUrl);
                // Puts the local address back, because the remote URL was written into playUrl a
                // few lines above.
                this.playUrl = HttpServer.LOCAL_URL + ":" + localPort;
            }
        }

        // 更新播放地址后重新加载，并清空缓冲
        mediaPlayer.reload(this.playUrl, true);
    }

    @Override
    public final void seekForward(long timeMs) {
        LogMonitor.INSTANCE.log("KSYFCPlayer faseForward");
        // Moves 5000 ms past the current position, clamped to the duration. For example, at 58000
        // of 60000 ms it seeks to 60000.
        long newTimeMs = mediaPlayer.getCurrentPosition() + 5000;
        if (newTimeMs > mediaPlayer.getDuration()) {
            newTimeMs = mediaPlayer.getDuration();
        }
        mediaPlayer.seekTo(newTimeMs);
    }

    @Override
    public final void seekBackward(long timeMs) {
        LogMonitor.INSTANCE.log("KSYFCPlayer rewind");
        // Moves 5000 ms back, clamped at zero. For example, at 3000 ms it seeks to 0 rather than
        // -2000.
        long newTimeMs = mediaPlayer.getCurrentPosition() - 5000;
        if (newTimeMs < 0) {
            newTimeMs = 0;
        }
        mediaPlayer.seekTo(newTimeMs);
    }

    @Override
    public final boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
        String logText = "onBufferingUpdate: percent = " + percent;
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        LogMonitor.INSTANCE.log("onCompletion");
        notifyCallback(2);
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        String logText = String.format("onError: what = %d extra = %d", what, extra);
        LogMonitor.INSTANCE.log(logText);
        // The switch only logs a name for known codes; every error, listed or not, ends in event
        // 5.
        switch (what) {
            case -10008:
                LogMonitor.INSTANCE.log("MEDIA_ERROR_TARGET_NOT_FOUND");
                break;
            case -1004:
                LogMonitor.INSTANCE.log("MEDIA_ERROR_IO");
                break;
            case -110:
                LogMonitor.INSTANCE.log("MEDIA_ERROR_TIMED_OUT");
                break;
            case -1010:
            case -1007:
                break;
            case 1:
                LogMonitor.INSTANCE.log("MEDIA_ERROR_UNKNOWN");
                break;
        }

        notifyCallback(5);
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        String logText = String.format("onInfo: what = %d extra = %d", what, extra);
        LogMonitor.INSTANCE.log(logText);
        switch (what) {
            case 701:
                LogMonitor.INSTANCE.log("MEDIA_INFO_BUFFERING_START");
                notifyCallback(3, iMediaPlayer.getCurrentPosition());
                break;
            case 702:
                LogMonitor.INSTANCE.log("MEDIA_INFO_BUFFERING_END");
                notifyCallback(4, iMediaPlayer.getCurrentPosition());
                break;
            // 重新加载完成
            case 50001:
                logText = "onInfo: MEDIA_INFO_RELOADED duration = " + iMediaPlayer.getDuration() + " ms";
                LogMonitor.INSTANCE.log("MEDIA_INFO_RELOADED duration = " + iMediaPlayer.getDuration() + " ms");
                // Both a reload and the first video frame send event 1 with the duration, so a
                // listener can get it more than once for one source.
                notifyCallback(1, iMediaPlayer.getDuration());
                break;
            case 3:
                LogMonitor.INSTANCE.log("MEDIA_INFO_VIDEO_RENDERING_START");
                notifyCallback(1, iMediaPlayer.getDuration());
                break;
            case 10002:
                LogMonitor.INSTANCE.log("MEDIA_INFO_AUDIO_RENDERING_START");
                break;
            case 40020:
                LogMonitor.INSTANCE.log("MEDIA_INFO_SUGGEST_RELOAD");
                // Reloads the current playUrl without flushing, unlike prepare, which passes true.
                // For live streams this is the local address.
                mediaPlayer.reload(playUrl, false);
                break;
        }
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        String logText = "onPrepared playUrl = " + iMediaPlayer.getDataSource();
        logText = "onPrepared duration = " + iMediaPlayer.getDuration() + " ms";
        logText = "onPrepared videoWidth = " + iMediaPlayer.getVideoWidth();
        logText = "onPrepared videoHeight = " + iMediaPlayer.getVideoHeight();

        LogMonitor.INSTANCE.log("onPrepared duration = " + iMediaPlayer.getDuration() + " ms");
        // The same scaling mode is applied again on video size changes and on surface changes
        // while playing.
        mediaPlayer.setVideoScalingMode(2);
        notifyCallback(0);
    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        LogMonitor.INSTANCE.log("onSeekComplete");
        notifyCallback(6, iMediaPlayer.getCurrentPosition());
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
        String logText = String.format("onVideoSizeChanged: width = %d height = %d", width, height);

        if (mediaPlayer != null) {
            mediaPlayer.setVideoScalingMode(2);
        }
    }

    @Override
    public final void pause() {
        LogMonitor.INSTANCE.log("KSYFCPlayer pause");
        mediaPlayer.pause();
    }

    @Override
    public final void release() {
        LogMonitor.INSTANCE.log("KSYFCPlayer release");
        // The player is released before any local server, and mediaPlayer is never rebuilt, so
        // this object cannot play again afterwards.
        mediaPlayer.release();
        if (localServer != null) {
            localServer.release();
        }
    }

    @Override
    public final void start() {
        LogMonitor.INSTANCE.log("KSYFCPlayer start");
        mediaPlayer.start();
    }

    @Override
    public final void stop() {
        LogMonitor.INSTANCE.log("KSYFCPlayer stop");
        mediaPlayer.stop();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The display is attached on every creation, so playback resumes drawing when a surface is
        // recreated.
        this.surfaceHolder = surfaceHolder;
        if (mediaPlayer != null) {
            // 关键语句，播放前设置显示窗口
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setScreenOnWhilePlaying(true);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        this.surfaceHolder = surfaceHolder;
        // Scaling is only reapplied while playing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.setVideoScalingMode(2);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = null;
        if (mediaPlayer != null) {
            // Detaches the display so the player no longer renders to the destroyed surface.
            mediaPlayer.setDisplay(null);
        }
    }
}
