/*
 * Copies the img_large field of a reply into the audience model's largeUrl.
 */
package com.meltavex.mobile.android.live;

import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;
import com.meltavex.mobile.android.live.util.INetResponseWrapperForLive;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;

class LiveRecorderActivity$4 extends INetResponseWrapperForLive {
    private LiveRecorderActivity activity;
    private LiveRoomAudienceModel model;

    LiveRecorderActivity$4(LiveRecorderActivity outerActivity, LiveRoomAudienceModel liveRoomAudienceModel) {
        this.model = liveRoomAudienceModel;
    }

    @Override
    public final void handleResponse(INetRequest iNetRequest, JsonObject jsonObject) {
        this.model.largeUrl = jsonObject.getString("img_large");
    }
}
