// Stand-in for the LeCloud player SDK (com.letv / com.lecloud): the parts of the SDK missing from the first commit; its decoder is native code that does not load under Robolectric.
// The play parameters the proxy works from, read from the host's bundle: a live event
// ("activityId", "liveId") or an on-demand video ("uuid", "vuid").
package com.letv.controller.model;

import android.os.Bundle;

public class PlayProxyModel {
    private final Bundle params;
    private String liveId;
    private boolean useHls = true;

    public PlayProxyModel(Bundle params) {
        this.params = params != null ? new Bundle(params) : new Bundle();
        this.liveId = this.params.getString("liveId");
    }

    public Bundle getParams() {
        return params;
    }

    public String getActivityId() {
        return params.getString("activityId");
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public boolean isVod() {
        return params.getString("uuid") != null || params.getString("vuid") != null;
    }

    public boolean isActionChildLive() {
        return getActivityId() != null && liveId != null;
    }

    public boolean isUseHls() {
        return useHls;
    }

    public void setUseHls(boolean useHls) {
        this.useHls = useHls;
    }
}
