// Stand-in for the LeCloud player SDK's ProxyObserver (com.letv.controller), written here beside
// LetvPlayer and PlayProxy, which it uses: the SDK's class is not served.
// Links the player and its proxy: when the player is released (state 204) or stopped (201) while a
// request is pending, the request is stopped.
package com.letv.controller;

import android.os.Bundle;

import java.util.Observable;
import java.util.Observer;

public class ProxyObserver implements Observer {
    private final LetvPlayer player;
    private final PlayProxy playProxy;

    public ProxyObserver(LetvPlayer player, PlayProxy playProxy) {
        this.player = player;
        this.playProxy = playProxy;
    }

    @Override
    public void update(Observable observable, Object data) {
        if (!(data instanceof Bundle))
            return;
        int state = ((Bundle) data).getInt("state", -1);
        if ((state == 204 || state == 201) && playProxy.getPlayWorker() != null)
            playProxy.stop();
    }
}
