// Stand-in for the LeCloud player SDK (com.letv / com.lecloud): the parts of the SDK missing from the first commit; its decoder is native code that does not load under Robolectric.
// The player of inserted clips (ads). No clip is handed to it here (the proxy fetches none): it keeps
// what it is given (clip url, surface, volume, parameters) and its state, decodes nothing, and a clip
// it is started on ends at once, telling its listener to go on to the main video.
package com.letv.controller;

import android.os.Bundle;
import android.view.Surface;

import com.letv.controller.interfacev1.OnSubstanceListener;
import com.letv.universal.iplay.IPlayer;
import com.letv.universal.iplay.OnPlayStateListener;

import java.util.Observable;
import java.util.Observer;

public class SubPlayer implements IPlayer, Observer {
    private static final int IDLE = 0, INITIALIZED = 1, PREPARED = 3, STARTED = 4, COMPLETED = 5, PAUSED = 6;

    private final PlayContext playContext;
    private final OnSubstanceListener listener;
    private OnPlayStateListener stateListener;
    private final Bundle params = new Bundle();
    private Surface surface;
    private String url;
    private int status = IDLE;
    private long position;
    private float leftVolume = 1f;
    private float rightVolume = 1f;

    public SubPlayer(PlayContext playContext, OnSubstanceListener listener) {
        this.playContext = playContext;
        this.listener = listener;
    }

    /** A proxy event with a "subUrl" hands it a clip. */
    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof Bundle && ((Bundle) data).getString("subUrl") != null)
            setDataSource(((Bundle) data).getString("subUrl"));
    }

    public Object getAttribute() {
        return params;
    }

    public long getBufferPercentage() {
        return status >= PREPARED ? 100 : 0;
    }

    public long getCurrentPosition() {
        return position;
    }

    public long getDuration() {
        return 0;
    }

    public String getPlayerId() {
        return "subplayer";
    }

    public int getStatus() {
        return status;
    }

    public int getVideoHeight() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public void init() {
        status = url != null ? INITIALIZED : IDLE;
        position = 0;
    }

    public boolean isPlaying() {
        return status == STARTED;
    }

    public void pause() {
        if (status == STARTED)
            status = PAUSED;
    }

    public int prepareAsync() {
        if (status != INITIALIZED)
            return -1;
        status = PREPARED;
        return 0;
    }

    public void regain() {
        if (status == PAUSED)
            status = STARTED;
    }

    public void release() {
        reset();
        stateListener = null;
        surface = null;
    }

    public void reset() {
        status = IDLE;
        url = null;
        position = 0;
    }

    public void seekTo(long msec) {
        position = Math.max(0, Math.min(msec, getDuration()));
    }

    public void setDataSource(String url) {
        this.url = url;
        status = url != null ? INITIALIZED : IDLE;
    }

    public void setDisplay(Surface surface) {
        this.surface = surface;
    }

    public void setOnPlayStateListener(OnPlayStateListener listener) {
        stateListener = listener;
    }

    public void setParameter(String uuid, Bundle extra) {
        if (extra != null)
            params.putAll(extra);
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }

    /** A clip it holds ends at once (nothing is decoded) and the main video follows. */
    public void start() {
        if (status != PREPARED && status != PAUSED)
            return;
        status = COMPLETED;
        if (listener != null)
            listener.onNextVideo();
    }

    public void stop() {
        if (status != IDLE)
            status = INITIALIZED;
    }

    public boolean suspend() {
        if (status != STARTED)
            return false;
        status = PAUSED;
        return true;
    }
}
