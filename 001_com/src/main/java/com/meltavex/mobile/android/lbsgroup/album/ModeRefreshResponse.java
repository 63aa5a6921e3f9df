/*
 * Handles the reply to a mode refresh. On error the server's error_code goes to showErrorTip. On
 * success the photos are parsed with mode 1 and a publisher rebuild is posted to the UI thread.
 * onLoadFinished and then setModeRefreshing(false) run on every path, including a reply that is
 * not a JSON object.
 */
package com.meltavex.mobile.android.lbsgroup.album;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ModeRefreshResponse implements INetResponse {
    final LbsGroupPhotoNew activity;

    ModeRefreshResponse(LbsGroupPhotoNew lbsGroupPhotoNew) {
        this.activity = lbsGroupPhotoNew;
    }

    @Override // com.meltavex.mobile.net.INetResponse
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (!Methods.noError(iNetRequest, jsonObject)) {
                int errorCode = (int) jsonObject.getNum("error_code");
                this.activity.showErrorTip(errorCode);
            } else {
                this.activity.parsePhotoResponse(iNetRequest, jsonObject, 1);
                this.activity.runOnUiThread(new ModeRefreshUpdater(this));
            }
        }
        this.activity.onLoadFinished();
        this.activity.setModeRefreshing(false);
    }
}
