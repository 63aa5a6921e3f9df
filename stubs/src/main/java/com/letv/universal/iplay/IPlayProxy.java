// Stand-in for the LeCloud player SDK (com.letv / com.lecloud): the parts of the SDK missing from the first commit; its decoder is native code that does not load under Robolectric.
// The bridge that turns play parameters into a playable url and tells its callbacks.
package com.letv.universal.iplay;

import android.os.Bundle;

import java.util.Observer;

public interface IPlayProxy<T> {
    void addCallback(Observer observer);

    void removeCallback(Observer observer);

    void setParameter(Bundle bundle);

    T getParameter();

    void requestAsync();

    void requestByDefination(String definationId);

    void reset();

    void stop();

    void release();
}
