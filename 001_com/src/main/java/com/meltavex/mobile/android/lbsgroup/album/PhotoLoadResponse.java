/*
 * Handles a photo-load reply. An error passes error_code to showErrorTip. Success parses the
 * photos with mode 0 and posts PhotoLoadUpdater to the UI thread. onLoadFinished runs on every
 * path, but unlike the two refresh replies, no refreshing flag is cleared.
 */
package com.meltavex.mobile.android.lbsgroup.album;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class PhotoLoadResponse implements INetResponse {
    final LbsGroupPhotoNew activity;

    PhotoLoadResponse(LbsGroupPhotoNew lbsGroupPhotoNew) {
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
                this.activity.parsePhotoResponse(iNetRequest, jsonObject, 0);
                this.activity.runOnUiThread(new PhotoLoadUpdater(this));
            }
        }
        this.activity.onLoadFinished();
    }
}
