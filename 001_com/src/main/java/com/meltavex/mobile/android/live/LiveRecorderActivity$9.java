/*
 * Handles the gift info reply. On success it stores giftPicUrl and giftCount on the activity and
 * posts a runnable that shows the gift view and loads the picture. On an error reply it posts a
 * runnable that hides the view, and a reply that is not a JsonObject posts nothing.
 */
package com.meltavex.mobile.android.live;

import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LiveRecorderActivity$9 implements INetResponse {
    final LiveRecorderActivity activity;

    LiveRecorderActivity$9(LiveRecorderActivity outerActivity) {
        activity = outerActivity;
    }

    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            // noError is called here with false as a third argument, unlike the two-argument form
            // the other reply handlers use.
            if (LiveMethods.noError(iNetRequest, jsonObject, false)) {
                // giftPicUrl is stored before the runnable is posted, because the UI runnable
                // reads it from the activity.
                activity.giftPicUrl = jsonObject.getString("giftPicUrl");
                LiveRecorderActivity.setGiftCount(activity, (int) jsonObject.getNum("giftCount"));
                activity.runOnUiThread(new LiveRecorderActivity$9$1(this));
                return;
            }
            activity.runOnUiThread(new LiveRecorderActivity$9$2(this));
        }
    }
}
