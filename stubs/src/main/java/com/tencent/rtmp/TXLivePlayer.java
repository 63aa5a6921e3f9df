// Stand-in for Tencent LiteAV player SDK (com.tencent.rtmp): its players are native code that does not load under Robolectric.
// A plain live player: it decodes nothing and opens no connection; startPlay reports, on the main
// thread and in order, connect, play begin and (the stream being empty) play end.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_VOD_FLV = 2;
    public static final int PLAY_TYPE_VOD_HLS = 3;
    public static final int PLAY_TYPE_VOD_MP4 = 4;
    public static final int PLAY_TYPE_LIVE_RTMP_ACC = 5;
    public static final int PLAY_TYPE_LOCAL_VIDEO = 6;

    public interface ITXVideoRawDataListener {
        void onVideoRawDataAvailable(byte[] yuvBuffer, int width, int height, int timestamp);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener playListener;
    private ITXVideoRawDataListener rawDataListener;
    private TXCloudVideoView playerView;
    private boolean hardwareDecode;
    private int renderRotation;
    private String url;
    private boolean playing;
    private boolean paused;

    public TXLivePlayer(Context context) {
        this.context = context;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        playListener = listener;
    }

    public void setVideoRawDataListener(ITXVideoRawDataListener listener) {
        rawDataListener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public boolean enableHardwareDecode(boolean enable) {
        hardwareDecode = enable;
        return true;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public int startPlay(String playUrl, int playType) {
        if (playUrl == null || playUrl.length() == 0)
            return -1;
        if (playing)
            return -2;
        url = playUrl;
        playing = true;
        paused = false;
        event(TXLiveConstants.PLAY_EVT_CONNECT_SUCC);
        event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!playing)
                    return;
                playing = false;
                fire(TXLiveConstants.PLAY_EVT_PLAY_END);
            }
        });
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

    private void event(final int code) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playing)
                    fire(code);
            }
        });
    }

    private void fire(int code) {
        ITXLivePlayListener l = playListener;
        if (l != null) {
            Bundle b = new Bundle();
            b.putString(TXLiveConstants.EVT_DESCRIPTION, url);
            l.onPlayEvent(code, b);
        }
    }
}
