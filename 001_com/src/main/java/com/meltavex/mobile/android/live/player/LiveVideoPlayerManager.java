package com.meltavex.mobile.android.live.player;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;

import com.meltavex.mobile.android.live.TXVideoCallback;
import com.meltavex.mobile.android.live.VideoCallback;

/**
 * Playback contract for live and on-demand video. Call setActivity and setRootView before init or
 * playVideo, since the TX implementation needs the activity to build players and the root view to
 * find its views.
 */
public interface LiveVideoPlayerManager {

    public void init();

    public void resume();

    public void setCropMode(boolean isCrop);

    public boolean isAutoPlay();

    public String getUrl();

    void setRetryState(ReTryState reTryState);

    public void setState(int state);

    public boolean isPlaying();

    public void resumeVideo();

    public void pauseVideo();

    public void toggleRotation();

    void restoreState(Bundle savedInstanceState);

    public void setAutoPlay(boolean flag);

    public void playVideo(String url);

    public void startVideo();

    public void setVideoCallback(VideoCallback videoCallback);

    public void releaseView();

    public void release();

    public View getView();

    public void setVideoInfoListener(VideoInfoGetListener videoInfoGetListener);

    public void setTxVideoCallback(TXVideoCallback callback);

    public void destroy();

    public void setActivity(Activity activity);

    /**
     * Milliseconds. The TX implementation returns -1 when no on-demand player exists.
     */
    public long getCurrentPosition();

    /**
     * Position is in milliseconds.
     */
    public void seekTo(long position);

    public long getDuration();

    public int getPlayMode();

    //获取视频宽高
    public int getVideoWidth();

    public int getVideoHeight();

    //获取当前视频宽高比
    public int getAspectType();

    // =================布局===============>添加到你的rootview中<===================
    public void setRootView(View rootView);

    public void layoutScreen();

    // ====== Older player API (the KS player): defaults map it onto the calls above ======

    /** Same as setRootView. */
    default void setControlView(View controlView) {
        setRootView(controlView);
    }

    /** Hook: the host activity's handler, for players that post to it. */
    default void setHandler(Handler handler) {
    }

    /** Same as restoreState. */
    default void setBundle(Bundle bundle) {
        restoreState(bundle);
    }

    /** Same as setVideoInfoListener. */
    default void setVideoInfoGetListener(VideoInfoGetListener videoInfoListener) {
        setVideoInfoListener(videoInfoListener);
    }

    /** Hides the player's view. */
    default void hideSurface() {
        View view = getView();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /** The player's view when it is a SurfaceView, else null. */
    default SurfaceView getSurfaceView() {
        View view = getView();
        return view instanceof SurfaceView ? (SurfaceView) view : null;
    }

    /** Hook: the hosting screen was stopped. */
    default void onHostStopped() {
    }

    /** Hook: offset of the scroll view that holds the player, for players that scroll. */
    default void setScrollOffset(int scrollOffset) {
    }

    /** Same as playVideo. */
    default void setPlayUrl(String playUrl) {
        playVideo(playUrl);
    }

    /** Same as toggleRotation. */
    default void rotateVideo() {
        toggleRotation();
    }

    /** Same as getUrl. */
    default String getPlayUrl() {
        return getUrl();
    }

    /** LiveVideoPlayerManagerProxy.CODE_PLAYING or CODE_PAUSED. */
    default int getCurrentState() {
        return isPlaying() ? LiveVideoPlayerManagerProxy.CODE_PLAYING : LiveVideoPlayerManagerProxy.CODE_PAUSED;
    }

    /** Players that do not report buffering answer false. */
    default boolean isBuffering() {
        return false;
    }

    /** Same as getAspectType. */
    default int getScalingType() {
        return getAspectType();
    }

    /** Same as setCropMode. */
    default void setFullScreen(boolean fullScreen) {
        setCropMode(fullScreen);
    }

    /** Same as playVideo. */
    default void setDataSource(String path) {
        playVideo(path);
    }

    /** Plays the current URL again. */
    default void reload() {
        playVideo(getUrl());
    }
}
