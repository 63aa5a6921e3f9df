// Stand-in for the LeCloud player SDK (com.letv / com.lecloud): the parts of the SDK missing from the first commit; its decoder is native code that does not load under Robolectric.
// Follows the player's states into the play context: an error state records its code and message.
package com.letv.controller;

import android.os.Bundle;

import java.util.Observable;
import java.util.Observer;

public class PlayerStateObserver implements Observer {
    private PlayContext playContext;
    private int lastState = -1;

    public void setPlayContext(PlayContext playContext) {
        this.playContext = playContext;
    }

    public int getLastState() {
        return lastState;
    }

    @Override
    public void update(Observable observable, Object data) {
        if (!(data instanceof Bundle))
            return;
        Bundle bundle = (Bundle) data;
        lastState = bundle.getInt("state", -1);
        if (lastState == 400 && playContext != null && bundle.containsKey("errorCode")) {
            playContext.setErrorCode(bundle.getInt("errorCode"));
            playContext.setErrorMsg(bundle.getString("errorMsg"));
        }
    }
}
