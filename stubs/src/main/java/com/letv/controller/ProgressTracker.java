// Stand-in for the LeCloud player SDK (com.letv / com.lecloud): the parts of the SDK missing from the first commit; its decoder is native code that does not load under Robolectric.
// Keeps the play position the player reports (seek bundles carry "seekTime") in the play context.
package com.letv.controller;

import android.os.Bundle;

import java.util.Observable;
import java.util.Observer;

public class ProgressTracker implements Observer {
    private final PlayContext playContext;

    public ProgressTracker(PlayContext playContext) {
        this.playContext = playContext;
    }

    @Override
    public void update(Observable observable, Object data) {
        if (!(data instanceof Bundle))
            return;
        Bundle bundle = (Bundle) data;
        int state = bundle.getInt("state", -1);
        if (state == 206 && bundle.containsKey("seekTime"))
            playContext.setLastPosition(bundle.getLong("seekTime"));
        else if (state == 201)
            playContext.setSeeking(false);
    }
}
