package com.meltavex.mobile.android.live.player;

import android.app.Activity;
import android.os.Bundle;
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
}
