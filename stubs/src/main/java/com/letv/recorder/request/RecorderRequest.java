// Stand-in for the LeCloud recorder SDK (com.letv.recorder / com.letv.whatslive): the parts missing from the first commit; its encoder is native code that does not load under Robolectric.
// The recorder's server requests. The stand-in asks no server: it keeps the last audience count
// it was told and whether requests were stopped.
package com.letv.recorder.request;

public class RecorderRequest {
    private volatile boolean stopped;
    private volatile int peopleCount;

    public void setPeopleCount(int count) {
        peopleCount = count;
    }

    public int getPeopleCount() {
        return peopleCount;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void startRequest() {
        stopped = false;
    }

    public void stopRequest() {
        stopped = true;
    }
}
