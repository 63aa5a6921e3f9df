/*
 * Wraps one TX-based player and forwards every LiveVideoPlayerManager call to it, adding replay,
 * play and getVideoView shortcuts. The constructor records the requested mode in the static
 * playMode and creates the player, which stays until destroy clears it. The static autoPlay is
 * shared with LiveVideoPlayerManagerForTX, which sets it on pause, resume and setAutoPlay, and
 * CODE_PLAYING and CODE_PAUSED are the values the interface's getCurrentState reports.
 */
package com.meltavex.mobile.android.live.player;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.meltavex.mobile.android.live.TXVideoCallback;
import com.meltavex.mobile.android.live.VideoCallback;

/**
 * 视频播放管理者
 */
public class LiveVideoPlayerManagerProxy implements LiveVideoPlayerManager {

    private static final String TAG = LiveVideoPlayerManagerProxy.class.getSimpleName();
    private LiveVideoPlayerManager player;
    /**
     * True when constructed with MODE_VOD; the wrapped player still picks live or on-demand from
     * each URL.
     */
    public boolean isVod = false;
    /**
     * Written by the TX player: cleared on pause, set on resume when that player's own autoPlay is
     * true, and copied by setAutoPlay.
     */
    public static boolean autoPlay; // 是否继续自动播放
    public static final int MODE_LIVE = 0; // 直播播放
    public static final int MODE_VOD = 1; // 点播播放

    public static final String KEY_PLAY_MODE = "playMode";

    public static final String KEY_UUID = "uuid";
    public static final String KEY_VUID = "vuid";
    public static final String KEY_USE_HLS = "usehls";
    public static final String KEY_IS_RTMP = "isrtmp";
    public static final String KEY_ACTION_ID = "actionId";

    /**
     * Returned by the interface's default getCurrentState.
     */
    public static int CODE_PLAYING = 0x1006;
    public static int CODE_PAUSED = 0x1004;

    /** 最近一次创建的播放模式 */
    public static int playMode = MODE_LIVE;

    /**
     * Overwrites the static playMode, which therefore holds the mode of the most recently
     * constructed proxy rather than this one. Only MODE_LIVE and MODE_VOD create a player; any
     * other value leaves player null.
     */
    public LiveVideoPlayerManagerProxy(int playModel) {
        playMode = playModel;
        createPlayer(playModel);
    }

    /** 按当前地址重新播放 */
    public void replay() {
        // Replays the wrapped player's stored URL; if that URL is null, the TX player's playVideo
        // destroys both players instead.
        player.playVideo(player.getUrl());
    }

    public void play(String url) {
        player.playVideo(url);
    }

    public View getVideoView() {
        return player.getView();
    }

    /**
     * Both modes build the same LiveVideoPlayerManagerForTX and differ only in isVod; the result
     * is stored in the player field and the method returns null, which the constructor ignores.
     */
    private LiveVideoPlayerManager createPlayer(int playModel) {
        if (playModel == MODE_LIVE) {
            isVod = false;
            player = new LiveVideoPlayerManagerForTX();
        } else if (playModel == MODE_VOD) {
            isVod = true;
            player = new LiveVideoPlayerManagerForTX();
        }

        return null;
    }

    @Override
    public void init() {
        player.init();
    }

    @Override
    public void resume() {
        player.resume();
    }

    @Override
    public void setCropMode(boolean isCrop) {
        player.setCropMode(isCrop);
    }


    @Override
    public String getUrl() {
        // The one forwarding method that checks player; after destroy it returns an empty string.
        String url="";
        if(player!=null){
            url=player.getUrl();
        }
        return url;
    }

    @Override
    public void setState(int state) {
        player.setState(state);
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void resumeVideo() {
        player.resumeVideo();
    }

    @Override
    public void pauseVideo() {
        player.pauseVideo();
    }

    @Override
    public void toggleRotation() {
        player.toggleRotation();
    }

    @Override
    public void setTxVideoCallback(TXVideoCallback callback) {
        player.setTxVideoCallback(callback);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        player.restoreState(savedInstanceState);
    }

    @Override
    public void setAutoPlay(boolean flag) {
        player.setAutoPlay(flag);
    }

    @Override
    public void playVideo(String url) {
        player.playVideo(url);
        // Logs after forwarding, through the app's own Log class; a null url is logged as the text
        // null.
        com.meltavex.mobile.android.base.Log.d(TAG, url + "");
    }

    @Override
    public void startVideo() {
        player.startVideo();
    }

    @Override
    public void setVideoCallback(VideoCallback videoCallback) {
        player.setVideoCallback(videoCallback);
    }

    @Override
    public void destroy() {
        // Releases the wrapped player and drops it, so this proxy must not be used after destroy
        // apart from getUrl, and destroy must be called only once.
        Log.i("mLiveVideoPlayerManager", "------LiveVideoPlayerManagerProxy--destroy-->" + (player == null) + "");
        player.destroy();
        player = null;
    }

    @Override
    public void setRootView(View mView) {
        player.setRootView(mView);
    }

    @Override
    public void layoutScreen() {
        player.layoutScreen();
    }

    @Override
    public void releaseView() {
        player.releaseView();

    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public View getView() {
        return player.getView();
    }

    @Override
    public void setVideoInfoListener(VideoInfoGetListener videoInfoGetListener) {
        player.setVideoInfoListener(videoInfoGetListener);
    }

    @Override
    public boolean isAutoPlay() {
        // Reads the wrapped player's own flag, not the static autoPlay, so the two differ after a
        // pause.
        return player.isAutoPlay();
    }

    @Override
    public void setActivity(Activity activity) {
        player.setActivity(activity);
    }

    @Override
    public int getAspectType() {
        return player.getAspectType();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public int getPlayMode() {
        // Asks the wrapped player rather than returning the static playMode field.
        return player.getPlayMode();
    }

    @Override
    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public void seekTo(long position) {
        player.seekTo(position);
    }


    @Override
    public void setRetryState(ReTryState reTryState) {
        player.setRetryState(reTryState);
    }
}
