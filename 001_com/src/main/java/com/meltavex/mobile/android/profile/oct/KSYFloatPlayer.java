/*
 * Implements FloatPlayer while listening both to a SurfaceView's holder and to IMediaPlayer
 * events. The constructor registers this object as the surface callback, and the three surface
 * methods keep surfaceHolder current. setPlayUrl ignores empty or repeated URLs; otherwise it
 * stores the new URL and calls stop then reset. Player events are logged, and two of them are
 * passed on through notifyCallback: completion as CALLBACK_CODE_1 and error as CALLBACK_CODE_4.
 * onPrepared calls start itself.
 */
package com.meltavex.mobile.android.profile.oct;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.meltavex.mobile.android.ui.view.LogMonitor;
import com.tencent.ijk.media.player.IMediaPlayer;

public class KSYFloatPlayer implements FloatPlayer, SurfaceHolder.Callback, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener {

    private static final String TAG = "KSYFloatPlayer";

    private OnFloatPlayerCallback callback;
    private SurfaceHolder surfaceHolder;
    private String playUrl;

    /**
     * The context argument is not kept; the only setup is registering for surface lifecycle
     * events.
     */
    public KSYFloatPlayer(Context activity, SurfaceView surfaceView) {
        surfaceView.getHolder().addCallback(this);
    }

    /**
     * Does nothing until setCallback has supplied a listener; extra args are passed through
     * unchanged.
     */
    private void notifyCallback(int code, Object... args) {
        if (callback != null) {
            callback.onEvent(code, args);
        }
    }

    @Override
    public void setPlayUrl(String playUrl) {
        Log.d(TAG, String.format("updatePlayUrl url = %s", playUrl));
        LogMonitor.INSTANCE.log(String.format("KSYTrailerTVPlayer updatePlayUrl url = %s", playUrl));
        try {
            // An empty or null URL, or one equal to the current playUrl, returns early, so
            // repeated calls with the same URL never trigger stop and reset. Any Throwable from
            // the steps below is printed and swallowed.
            if (TextUtils.isEmpty(playUrl)
                    || (!TextUtils.isEmpty(playUrl) && playUrl.equals(this.playUrl))) {
                return;
            }
            this.playUrl = playUrl;
            // The new URL is stored before stop and reset run.
            stop();
            reset();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void setCallback(OnFloatPlayerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        Log.i(TAG, "onBufferingUpdate: percent = " + percent);
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        Log.d(TAG, "onCompletion");
        LogMonitor.INSTANCE.log("onCompletion");
        this.notifyCallback(OnFloatPlayerCallback.CALLBACK_CODE_1);
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        Log.i(TAG, String.format("onError: what = %d extra = %d", what, extra));
        LogMonitor.INSTANCE.log(String.format("onError: what = %d extra = %d", what, extra));

        this.notifyCallback(OnFloatPlayerCallback.CALLBACK_CODE_4);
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
        this.start();
    }

    private void reset() {
    }

    @Override
    public void pause() {
        Log.d(TAG, "pause");
        LogMonitor.INSTANCE.log("KSYTrailerTVPlayer pause");
    }

    @Override
    public void release() {
        Log.d(TAG, "release");
        LogMonitor.INSTANCE.log("KSYTrailerTVPlayer release");
    }

    @Override
    public void start() {
        Log.d(TAG, "start");
        LogMonitor.INSTANCE.log("KSYTrailerTVPlayer start");
    }

    @Override
    public void stop() {
        Log.d(TAG, "stop");
        LogMonitor.INSTANCE.log("KSYTrailerTVPlayer stop");
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // surfaceHolder follows the live surface: set on create and change, and cleared to null on
        // destroy.
        surfaceHolder = holder;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
    }
}
