// Stand-in for Tencent LiteAV player SDK (com.tencent.rtmp): its players are native code that does not load under Robolectric.
// A plain on-demand player: it decodes nothing and opens no connection; startPlay reports, on the
// main thread and in order, prepared, play begin and (the media being empty) play end, to both its
// play listener and its vod listener.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener playListener;
    private ITXVodPlayListener vodListener;
    private TXCloudVideoView playerView;
    private TXVodPlayConfig config;
    private boolean hardwareDecode;
    private String url;
    private boolean playing;
    private boolean paused;
    private float position;

    public TXVodPlayer(Context context) {
        this.context = context;
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        playListener = listener;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        vodListener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public boolean enableHardwareDecode(boolean enable) {
        hardwareDecode = enable;
        return true;
    }

    public int startPlay(String playUrl) {
        if (playUrl == null || playUrl.length() == 0)
            return -1;
        url = playUrl;
        playing = true;
        paused = false;
        position = 0;
        final int[] codes = {TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED, TXLiveConstants.PLAY_EVT_PLAY_BEGIN,
                TXLiveConstants.PLAY_EVT_PLAY_END};
        for (final int code : codes) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!playing)
                        return;
                    if (code == TXLiveConstants.PLAY_EVT_PLAY_END)
                        playing = false;
                    fire(code);
                }
            });
        }
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        paused = false;
        handler.removeCallbacksAndMessages(null);
        return 0;
    }

    public void pause() {
        if (playing)
            paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPlaying() {
        return playing && !paused;
    }

    public void seek(int seconds) {
        position = Math.max(0, Math.min(seconds, getDuration()));
    }

    public void seek(float seconds) {
        position = Math.max(0, Math.min(seconds, getDuration()));
    }

    /** The media holds nothing, so it lasts 0 seconds. */
    public float getDuration() {
        return 0;
    }

    public float getCurrentPlaybackTime() {
        return position;
    }

    private void fire(int code) {
        Bundle b = new Bundle();
        b.putString(TXLiveConstants.EVT_DESCRIPTION, url);
        if (playListener != null)
            playListener.onPlayEvent(code, b);
        if (vodListener != null)
            vodListener.onPlayEvent(this, code, b);
    }
}
