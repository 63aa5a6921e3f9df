// Stand-in for the LeCloud player SDK (com.letv / com.lecloud): the parts of the SDK missing from the first commit; its decoder is native code that does not load under Robolectric.
// A live event and its streams.
package com.lecloud.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActionInfo implements Serializable {
    private String activityId;
    private final List<LiveInfo> liveInfos = new ArrayList<LiveInfo>();

    public ActionInfo(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void addLiveInfo(LiveInfo info) {
        if (info != null)
            liveInfos.add(info);
    }

    public int getLiveNum() {
        return liveInfos.size();
    }

    public LiveInfo getLiveInfo(int index) {
        return index >= 0 && index < liveInfos.size() ? liveInfos.get(index) : null;
    }

    public int IndexOfLiveInfo(String liveId) {
        for (int i = 0; i < liveInfos.size(); i++) {
            if (liveInfos.get(i).getLiveId() != null && liveInfos.get(i).getLiveId().equals(liveId))
                return i;
        }
        return -1;
    }

    public LiveInfo getFirstCanPlayLiveInfo() {
        for (LiveInfo info : liveInfos) {
            if (info.canPlay())
                return info;
        }
        return null;
    }
}
