/*
 * Handles an end-live reply without showing any dialog. A clean reply runs onEndLiveSuccess, a
 * network error shows the standard network toast, and any other error produces no feedback.
 */
package com.meltavex.mobile.android.live;

import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LiveRecorderActivity$32 implements INetResponse {
    private LiveRecorderActivity activity;

    LiveRecorderActivity$32(LiveRecorderActivity outerActivity) {
        activity = outerActivity;
    }

    /**
     * Nothing is posted to the UI thread here. On failure the network toast is the only visible
     * result.
     */
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        final JsonObject jsonObject = (JsonObject) jsonValue;
        if (LiveMethods.noError(iNetRequest, jsonObject)) {
            activity.onEndLiveSuccess();
        } else if (Methods.isNetworkError(jsonObject)) {
            Methods.showToastByNetworkError();
        }
    }
}
