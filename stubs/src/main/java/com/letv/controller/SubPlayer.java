// Stand-in for the LeCloud player SDK (com.letv / com.lecloud): the parts of the SDK missing from the first commit; its decoder is native code that does not load under Robolectric.
// The player of inserted clips (ads). No clip is ever handed to it here (the proxy fetches none), so
// it only keeps its state: started or not; the main player plays alone.
package com.letv.controller;

import android.os.Bundle;
import android.view.Surface;

import com.letv.controller.interfacev1.OnSubstanceListener;
import com.letv.universal.iplay.IPlayer;
import com.letv.universal.iplay.OnPlayStateListener;

import java.util.Observable;
import java.util.Observer;

public class SubPlayer implements IPlayer, Observer {
    private final PlayContext playContext;
    private final OnSubstanceListener listener;
    private OnPlayStateListener stateListener;
    private boolean started;

    public SubPlayer(PlayContext playContext, OnSubstanceListener listener) {
        this.playContext = playContext;
        this.listener = listener;
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof Bundle && ((Bundle) data).getInt("state", -1) == 4004)
            started = false;
    }

    public Object getAttribute() {
        return null;
    }

    public long getBufferPercentage() {
        return 0;
    }

    public long getCurrentPosition() {
        return 0;
    }

    public long getDuration() {
        return 0;
    }

    public String getPlayerId() {
        return "subplayer";
    }

    public int getStatus() {
        return started ? 4 : 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public void init() {
        started = false;
    }

    public boolean isPlaying() {
        return false;
    }

    public void pause() {
        started = false;
    }

    public int prepareAsync() {
        return 0;
    }

    public void regain() {
    }

    public void release() {
        started = false;
        stateListener = null;
    }

    public void reset() {
        started = false;
    }

    public void seekTo(long msec) {
    }

    public void setDataSource(String url) {
    }

    public void setDisplay(Surface surface) {
    }

    public void setOnPlayStateListener(OnPlayStateListener listener) {
        stateListener = listener;
    }

    public void setParameter(String uuid, Bundle extra) {
    }

    public void setVolume(float left, float right) {
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean suspend() {
        return false;
    }
}
