/*
 * Reads the result field of a watch-status reply into the audience model's watchedFlag when the
 * reply has no error.
 */
package com.meltavex.mobile.android.live;

import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LiveRecorderActivity$5 implements INetResponse {
    private LiveRecorderActivity activity;
    private LiveRoomAudienceModel model;

    LiveRecorderActivity$5(LiveRecorderActivity outerActivity, LiveRoomAudienceModel liveRoomAudienceModel) {
        this.model = liveRoomAudienceModel;
    }

    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        // The reply is cast to JsonObject with no instanceof check before noError runs.
        final JsonObject jsonObject = (JsonObject) jsonValue;
        if (LiveMethods.noError(iNetRequest, jsonObject)) {
            long num = jsonObject.getNum("result");
            // Only 0 or 1 changes watchedFlag: 1 sets it true and 0 sets it false. Any other
            // value, such as 2, leaves the earlier flag in place.
            if (num == 0 || num == 1) {
                this.model.watchedFlag = num == 1;
            }
        }
    }
}
