/*
 * Response handler for saveDynamicBarCode. When its saveToServer flag is set and the reply is a
 * JSON object, a server error is shown as an "error_msg" toast and an empty runnable is posted to
 * the UI thread. A successful reply, or any other reply, has no visible effect.
 */
package com.meltavex.mobile.android.barcode;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class BaseBarCodeFragment$9 implements INetResponse {
    private BaseBarCodeFragment fragment;
    private boolean saveToServer;

    BaseBarCodeFragment$9(BaseBarCodeFragment baseBarCodeFragment, boolean saveToServer) {
        this.fragment = baseBarCodeFragment;
        this.saveToServer = saveToServer;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable error) {
        new StringBuilder().append("saveDynamicBarCode response = ").append(jsonValue.toJsonString());
        // When the flag is false, the reply is never examined.
        if (this.saveToServer && (jsonValue instanceof JsonObject)) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, jsonObject)) {
                return;
            }
            Methods.showToast(jsonObject.getString("error_msg"), true);
            this.fragment.runOnUiThread(new BaseBarCodeFragment$9$1(this));
        }
    }
}
