/*
 * Handles an end-live reply whose only visible effect is running onEndLiveSuccess on a clean
 * reply. A failed reply shows no toast or dialog.
 */
package com.meltavex.mobile.android.live;

import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LiveRecorderActivity$33 implements INetResponse {
    private LiveRecorderActivity activity;

    LiveRecorderActivity$33(LiveRecorderActivity outerActivity) {
        activity = outerActivity;
    }

    /**
     * The reply is cast to JsonObject with no instanceof check, so a reply that is not an object
     * throws before noError is reached.
     */
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        final JsonObject jsonObject = (JsonObject) jsonValue;
        if (LiveMethods.noError(iNetRequest, jsonObject)) {
            activity.onEndLiveSuccess();
        } else {
            Methods.isNetworkError(jsonObject);
        }
    }
}
