// Stand-in for the LeCloud player SDK's PlayProxy (com.letv.controller), written here beside
// LetvPlayer, which it uses: the SDK's class is not served.
// Turns the play parameters into a playable url and tells its callbacks (LetvPlayer, the sub-player,
// the proxy observer) through a PlayProxyObservable. The stand-in asks no server: a bundle that
// carries a direct "url" or "path" is answered with 4002 (url ready); any other request is answered
// with 4004 (request failed).
package com.letv.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.letv.controller.model.PlayProxyModel;
import com.letv.universal.iplay.IPlayProxy;
import com.letv.universal.notice.PlayProxyObservable;

import java.util.Observable;
import java.util.Observer;

public class PlayProxy implements IPlayProxy<PlayProxyModel>, Observer {
    public static final int EVENT_URL_READY = 4002;
    public static final int EVENT_REQUEST_FAILED = 4004;

    private final LetvPlayer player;
    private final PlayContext playContext;
    private final PlayProxyObservable observable = new PlayProxyObservable();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayProxyModel model = new PlayProxyModel(null);
    private Runnable playWorker;
    private int lastPlayerState = -1;

    public PlayProxy(LetvPlayer player, PlayContext playContext) {
        this.player = player;
        this.playContext = playContext;
    }

    @Override
    public void addCallback(Observer observer) {
        if (observer != null)
            observable.addObserver(observer);
    }

    @Override
    public void removeCallback(Observer observer) {
        observable.deleteObserver(observer);
    }

    @Override
    public void setParameter(Bundle bundle) {
        model = new PlayProxyModel(bundle);
        if (model.getLiveId() == null && playContext != null && playContext.getLiveId() != null)
            model.setLiveId(playContext.getLiveId());
    }

    @Override
    public PlayProxyModel getParameter() {
        return model;
    }

    @Override
    public void requestAsync() {
        request(null);
    }

    @Override
    public void requestByDefination(String definationId) {
        request(definationId);
    }

    /** Answers on the main thread, after the caller's own work, as a network answer would come. */
    private void request(final String definationId) {
        handler.removeCallbacksAndMessages(null);
        playWorker = new Runnable() {
            @Override
            public void run() {
                playWorker = null;
                Bundle params = model.getParams();
                String url = params.getString("url");
                if (url == null)
                    url = params.getString("path");
                Bundle extra = new Bundle();
                if (url != null && url.length() > 0) {
                    extra.putString("url", url);
                    extra.putString("definationId", definationId);
                    observable.notifyProxyEvent(EVENT_URL_READY, extra);
                } else {
                    extra.putInt("errorCode", EVENT_REQUEST_FAILED);
                    extra.putString("errorMsg", "no play url");
                    observable.notifyProxyEvent(EVENT_REQUEST_FAILED, extra);
                }
            }
        };
        handler.post(playWorker);
    }

    /** The pending request, or null when none is running. */
    public Runnable getPlayWorker() {
        return playWorker;
    }

    public void switchMultLive(String liveId) {
        model.setLiveId(liveId);
        request(null);
    }

    @Override
    public void reset() {
        stop();
        model = new PlayProxyModel(null);
    }

    @Override
    public void stop() {
        handler.removeCallbacksAndMessages(null);
        playWorker = null;
    }

    @Override
    public void release() {
        stop();
        observable.deleteObservers();
    }

    /** Hears the player's states; the last one is kept. */
    @Override
    public void update(Observable o, Object data) {
        if (data instanceof Bundle)
            lastPlayerState = ((Bundle) data).getInt("state", -1);
    }

    public int getLastPlayerState() {
        return lastPlayerState;
    }
}
