/*
 * Handles the server reply to ending a live broadcast. A clean reply runs onEndLiveSuccess, a
 * network error shows the standard network toast, and any other error shows a fixed toast. In
 * every one of these cases it then posts a runnable to the UI thread that opens the live-over
 * dialog.
 */
package com.meltavex.mobile.android.live;

import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LiveRecorderActivity$31 implements INetResponse {
    final LiveRecorderActivity activity;

    LiveRecorderActivity$31(LiveRecorderActivity outerActivity) {
        activity = outerActivity;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        // The reply is cast without an instanceof check, so a JsonValue that is not a JsonObject
        // throws a ClassCastException before any branch runs.
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (LiveMethods.noError(iNetRequest, jsonObject)) {
            activity.onEndLiveSuccess();
        } else if (Methods.isNetworkError(jsonObject)) {
            Methods.showToastByNetworkError();
        } else {
            Methods.showToast("网络异常...", true);
        }
        // The live-over dialog is shown whatever the result
        activity.runOnUiThread(new LiveRecorderActivity$31$1(this));
    }
}
