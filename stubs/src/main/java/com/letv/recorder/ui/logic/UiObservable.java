// Stand-in for the LeCloud recorder SDK (com.letv.recorder / com.letv.whatslive): the parts missing from the first commit; its encoder is native code that does not load under Robolectric.
// Tells its observers of a change, as a bundle with "state" and "count".
package com.letv.recorder.ui.logic;

import android.os.Bundle;

import java.util.Observable;

public class UiObservable extends Observable {
    public void notifyCount(int state, int count) {
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        bundle.putInt("count", count);
        setChanged();
        notifyObservers(bundle);
    }
}
