// Stand-in for the LeCloud player SDK (com.letv / com.lecloud): the parts of the SDK missing from the first commit; its decoder is native code that does not load under Robolectric.
// One live stream of an event: its id and whether it can be played.
package com.lecloud.entity;

import java.io.Serializable;

public class LiveInfo implements Serializable {
    private String liveId;
    private int status;

    public LiveInfo(String liveId, int status) {
        this.liveId = liveId;
        this.status = status;
    }

    public String getLiveId() {
        return liveId;
    }

    public int getStatus() {
        return status;
    }

    /** Status 1 means the stream is live. */
    public boolean canPlay() {
        return status == 1;
    }
}
