package com.meltavex.mobile.android.live;

import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Applies the server's gift visibility list to the static giftShowManager. With no manager, each
 * entry is read and dropped.
 */
class LiveRecorderActivity$8 implements INetResponse {
    private LiveRecorderActivity activity;

    LiveRecorderActivity$8(LiveRecorderActivity outerActivity) {
    }

    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (LiveMethods.noError(iNetRequest, jsonObject)) {
                JsonArray jsonArray = jsonObject.getJsonArray("giftList");
                // A null or empty giftList leaves every gift's visibility unchanged.
                if (jsonArray != null && jsonArray.size() > 0) {
                    int size = jsonArray.size();
                    for (int i = 0; i < size; i++) {
                        // Each entry must be a JsonObject. visible is cast to int and passed with
                        // the gift id.
                        JsonObject giftObject = (JsonObject) jsonArray.get(i);
                        int visibleFlag = (int) giftObject.getNum("visible");
                        long giftId = giftObject.getNum("id");
                        // The manager is checked on every entry, so it may be set or cleared
                        // while the loop runs.
                        if (LiveRecorderActivity.giftShowManager != null) {
                            LiveRecorderActivity.giftShowManager.setGiftVisible(giftId, visibleFlag);
                        }
                    }
                }
            }
        }
    }
}
