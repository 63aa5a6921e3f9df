/*
 * Plays a trailer stream on a SurfaceView through KSYMediaPlayer, behind the TrailerTVPlayer
 * interface. updatePlayUrl skips empty or unchanged addresses, stops the current player and calls
 * prepare, which builds or resets the player and starts async preparation. onPrepared then starts
 * playback and sends EVENT_CODE_0 to the callback; completion and errors are forwarded as events
 * too. The SurfaceHolder callbacks keep the holder field current, so the display is attached
 * whether the surface comes before or after the player. release drops the player, so the next
 * updatePlayUrl with a new address builds a fresh one.
 */
package com.meltavex.mobile.android.live.trailer.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import com.meltavex.mobile.android.ui.view.LogMonitor;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;

public class KSYTrailerTVPlayer implements TrailerTVPlayer,
        SurfaceHolder.Callback,
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener {
    private static final String TAG = "KSYTrailerTVPlayer";

    private SurfaceHolder holder;
    private OnTrailerTVPlayerCallback callback;
    private String playUrl;
    private Activity activity;
    private KSYMediaPlayer mediaPlayer;

    /**
     * Registers for surface events; holder stays null until surfaceCreated or surfaceChanged runs.
     */
    public KSYTrailerTVPlayer(Activity activity, SurfaceView surfaceView) {
        this.activity = activity;

        surfaceView.getHolder().addCallback(this);
        surfaceView.setKeepScreenOn(true);
    }

    private void notifyCallback(int event, Object... p) {
        // Reads the field once into a local so a setCallback(null) between the check and the call
        // cannot cause a NullPointerException.
        OnTrailerTVPlayerCallback cb = callback;
        if (cb != null) {
            cb.onEvent(event, p);
        }
    }

    /**
     * The player is built on the first address and reset for each later one.
     */
    private void prepare() throws IOException {
        if (mediaPlayer == null) {
            mediaPlayer = new KSYMediaPlayer.Builder(activity).build();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
        } else {
            mediaPlayer.reset();
        }
        mediaPlayer.setDataSource(playUrl);
        // With no surface yet, the display is attached later in surfaceCreated.
        if (holder != null) {
            mediaPlayer.setDisplay(holder);
            mediaPlayer.setScreenOnWhilePlaying(true);
        }
        // Returns at once; playback begins only when onPrepared fires.
        mediaPlayer.prepareAsync();
    }

    @Override
    public void updatePlayUrl(String playUrl) {
        Log.d(TAG, String.format("updatePlayUrl url = %s", playUrl));
        LogMonitor.INSTANCE.log(String.format("KSYTrailerTVPlayer updatePlayUrl url = %s", playUrl));

        // A null or empty address is ignored and the current playback goes on.
        if (TextUtils.isEmpty(playUrl)) {
            return;
        }
        try {

            // playUrl is stored before prepare runs, so after a failed attempt a repeat call with
            // the same address also returns here.
            if (playUrl.equals(this.playUrl)) {
                // 地址未变化时不重新设置
                return;
            }
            this.playUrl = playUrl;
            // On the first call mediaPlayer is still null, so stop does nothing.
            this.stop();
            this.prepare();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCallback(OnTrailerTVPlayerCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
        Log.i(TAG, "onBufferingUpdate: percent = " + i);

    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        Log.d(TAG, "onCompletion");
        LogMonitor.INSTANCE.log("onCompletion");

        notifyCallback(OnTrailerTVPlayerCallback.EVENT_COMPLETION);
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        Log.i(TAG, String.format("onError: what = %d extra = %d", what, extra));
        LogMonitor.INSTANCE.log(String.format("onError: what = %d extra = %d", what, extra));

        notifyCallback(OnTrailerTVPlayerCallback.EVENT_ERROR);
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        Log.i(TAG, String.format("onInfo: what = %d extra = %d", what, extra));
        LogMonitor.INSTANCE.log(String.format("onInfo: what = %d extra = %d", what, extra));

        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        Log.d(TAG, "onPrepared playUrl = " + mp.getDataSource());
        Log.d(TAG, "onPrepared videoWidth = " + mp.getVideoWidth());
        Log.d(TAG, "onPrepared videoHeight = " + mp.getVideoHeight());
        LogMonitor.INSTANCE.log("onPrepared playUrl = " + mp.getDataSource());

        // Playback starts before the callback runs, so listeners see a player that is already
        // playing.
        start();
        notifyCallback(OnTrailerTVPlayerCallback.EVENT_CODE_0);
    }

    @Override
    public void pause() {
        Log.d(TAG, "pause");
        LogMonitor.INSTANCE.log("KSYTrailerTVPlayer pause");
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }

    }

    @Override
    public void release() {
        Log.d(TAG, "release");
        LogMonitor.INSTANCE.log("KSYTrailerTVPlayer release");
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // With the field null, isPlaying returns false and pause, start and stop do nothing
            // until prepare builds a new player.
            mediaPlayer = null;
        }

    }

    @Override
    public void start() {
        Log.d(TAG, "start");
        LogMonitor.INSTANCE.log("KSYTrailerTVPlayer start");
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void stop() {
        Log.d(TAG, "stop");
        LogMonitor.INSTANCE.log("KSYTrailerTVPlayer stop");
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Only records the holder; the player's display is not set again here.
        this.holder = surfaceHolder;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        this.holder = surfaceHolder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setScreenOnWhilePlaying(true);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

        // Clearing the holder stops prepare from attaching a destroyed surface, and the player is
        // detached from it.
        this.holder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
