/*
 * Token-upload response handler used through ThirdPushManager.tokenCallback. It only logs the
 * outcome under the tag onReceiveRegisterResult: the JSON object on success and the JSON value on
 * failure. It changes no state, so nothing here retries a failed upload.
 */
package com.meltavex.mobile.android.talk;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ThirdPushManager$4 extends INetResponseWrapper {
    private ThirdPushManager manager;

    ThirdPushManager$4(ThirdPushManager manager) {}

    @Override
    public void onSuccess(INetRequest req, JsonObject jsonObj) {
        Methods.logInfo("onReceiveRegisterResult", "obj:"
                + jsonObj.toString());
    }

    @Override
    public void onFailed(INetRequest req, JsonValue jsonVal,
            Throwable error) {
        Methods.logInfo("onReceiveRegisterResult", "jval:"
                + jsonVal.toString());
    }
}
