// Stand-in for the LeCloud player SDK (com.letv / com.lecloud): the parts of the SDK missing from the first commit; its decoder is native code that does not load under Robolectric.
// Tells its observers each play-proxy event, as a bundle with "state".
package com.letv.universal.notice;

import android.os.Bundle;

import java.util.Observable;

public class PlayProxyObservable extends Observable {
    public void notifyProxyEvent(int state, Bundle extra) {
        Bundle bundle = extra != null ? extra : new Bundle();
        bundle.putInt("state", state);
        setChanged();
        notifyObservers(bundle);
    }
}
