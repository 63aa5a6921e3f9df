/*
 * Links bound clients to AudioMediaService. Clients register one listener per playback event with
 * the public setters and send commands through fireServiceEvent. The service answers through the
 * protected fire methods, reporting start, pause, completion and error back to those listeners.
 * Each setter replaces the earlier listener, and every fire method does nothing while its listener
 * is null. The service sets its own command listener in onCreate.
 */
package com.meltavex.mobile.android.service;

import android.os.Binder;

public class AudioMediaBinder extends Binder {
    /**
     * The service handles code 0 by toggling play and pause for resourceUrl and code 1 by pausing;
     * it ignores other codes. A command sent before the service listener is set is dropped.
     */
    public final void fireServiceEvent(int what, String resouceUrl) {
        if (this.serviceBinderListener != null) {
            this.serviceBinderListener.onServiceEvent(what, resouceUrl);
        }
    }

    private AudioMediaBinder$OnPlayStartListener startListener;
    private AudioMediaBinder$OnPlayingListener playingListener;
    private AudioMediaBinder$OnPlayPauseListener pauseListener;
    private AudioMediaBinder$OnPlayCompleteListener completeListener;
    private AudioMediaBinder$OnPlayErrorListener errorListener;
    /**
     * Set only through the protected setter, so only code in this package can install it.
     */
    private AudioMediaBinder$OnServiceBinderListener serviceBinderListener;

    /**
     * 设置播放完毕的监听器OnPlayCompleteListener
     * 每次播放完毕都触发
     */
    public final void setCompleteListener(AudioMediaBinder$OnPlayCompleteListener params) {
        completeListener = params;
    }

    public final void setErrorListener(AudioMediaBinder$OnPlayErrorListener params) {
        errorListener = params;
    }

    public final void setPauseListener(AudioMediaBinder$OnPlayPauseListener params) {
        pauseListener = params;
    }

    public final void setStartListener(AudioMediaBinder$OnPlayStartListener params) {
        startListener = params;
    }

    public final void setPlayingListener(AudioMediaBinder$OnPlayingListener playingListener) {
        this.playingListener = playingListener;
    }

    protected final void setServiceBinderListener(AudioMediaBinder$OnServiceBinderListener serviceBinderListener) {
        this.serviceBinderListener = serviceBinderListener;
    }

    protected final void release() {


    }

    /**
     * 触发暂停的监听器OnPlayPauseListener.onPause()
     * 每次暂停都触发
     */
    protected final void firePause() {

        if (pauseListener != null) {
            pauseListener.onPause();
        }
    }

    /**
     * 触发播放完毕的监听器OnPlayCompleteListener.onPlayComplete()
     * 每次播放完毕都触发
     */
    protected final void fireComplete() {

        if (completeListener != null) {
            completeListener.onPlayComplete();
        }
    }

    /**
     * 触发播放出错的监听器OnPlayErrorListener.onPlayError()
     * 每次播放出错都触发
     */
    protected final void fireError() {

        if (errorListener != null) {
            errorListener.onPlayError();
        }
    }

    /**
     * The getters return the current listeners, or null for any listener that is unset.
     */
    public final AudioMediaBinder$OnPlayStartListener getStartListener() {
        return startListener;
    }

    public final AudioMediaBinder$OnPlayingListener getPlayingListener() {
        return playingListener;
    }

    public final AudioMediaBinder$OnPlayPauseListener getPauseListener() {
        return pauseListener;
    }

    public final AudioMediaBinder$OnPlayCompleteListener getCompleteListener() {
        return completeListener;
    }

    public final AudioMediaBinder$OnPlayErrorListener getErrorListener() {
        return errorListener;
    }

    /**
     * 触发播放准备就绪时间的监听器OnPlayStartListener.onPlayStart()
     * 每次播放准备就绪都触发
     */
    protected final void firePlayStart(String url) {

        // The url argument is not forwarded; listeners learn only that playback started.
        if (startListener != null) {
            startListener.onPlayStart();
        }
    }
}
