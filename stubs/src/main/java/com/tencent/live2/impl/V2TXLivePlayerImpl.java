// Stand-in for Tencent LiteAV's V2 live player (com.tencent.live2): the player is native code that does not load under Robolectric.
// A plain player: it keeps its render view and url and its playing state; it decodes and draws
// nothing and opens no connection.
package com.tencent.live2.impl;

import android.content.Context;
import android.view.SurfaceView;
import android.view.TextureView;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class V2TXLivePlayerImpl {
    public static final int V2TXLIVE_OK = 0;
    public static final int V2TXLIVE_ERROR_INVALID_PARAMETER = -2;

    private final Context context;
    private Object renderView;
    private String url;
    private boolean playing;

    public V2TXLivePlayerImpl(Context context) {
        this.context = context;
    }

    public int setRenderView(TXCloudVideoView view) {
        renderView = view;
        return V2TXLIVE_OK;
    }

    public int setRenderView(TextureView view) {
        renderView = view;
        return V2TXLIVE_OK;
    }

    public int setRenderView(SurfaceView view) {
        renderView = view;
        return V2TXLIVE_OK;
    }

    public int startPlay(String url) {
        if (url == null || url.length() == 0)
            return V2TXLIVE_ERROR_INVALID_PARAMETER;
        this.url = url;
        playing = true;
        return V2TXLIVE_OK;
    }

    public int stopPlay() {
        playing = false;
        return V2TXLIVE_OK;
    }

    public int isPlaying() {
        return playing ? 1 : 0;
    }
}
