/*
 * Response handler for requestDynamicBarCode. Replies that arrive after the fragment has lost its
 * activity are ignored. On success it takes the first URL from "dynamic_two_div_code_url", sets
 * hasDynamicUrl and posts a download of that URL to the UI thread. If saving was requested, it
 * also asks the server to store the URL through saveDynamicBarCode. On a server error it marks
 * loading finished, toasts "error_msg" and hides the progress bar.
 */
package com.meltavex.mobile.android.barcode;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class BaseBarCodeFragment$8 implements INetResponse {
    final BaseBarCodeFragment fragment;
    /**
     * The save flag, id and request type are kept only to pass on to saveDynamicBarCode.
     */
    private boolean saveToServer;
    private long id;
    private int requestType;

    BaseBarCodeFragment$8(BaseBarCodeFragment baseBarCodeFragment, boolean saveToServer, long id, int requestType) {
        this.fragment = baseBarCodeFragment;
        this.saveToServer = saveToServer;
        this.id = id;
        this.requestType = requestType;
    }

    @Override // com.meltavex.mobile.net.INetResponse
    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable error) {
        new StringBuilder().append("getDIYResultUrl response = ").append(jsonValue.toJsonString());
        // When the fragment is detached, nothing is shown or saved.
        if (this.fragment.getActivity() == null) {
            return;
        }
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, jsonObject)) {
                final JsonArray jsonArray = jsonObject.getJsonArray("dynamic_two_div_code_url");
                // If the array is missing, the handler returns without touching loadFinished or
                // the progress bar.
                if (jsonArray != null) {
                    // Only the first element is used; any further URLs are ignored.
                    String obj = jsonArray.get(0).toString();
                    if (obj != null) {
                        this.fragment.hasDynamicUrl = true;
                        this.fragment.runOnUiThread(new BaseBarCodeFragment$8$1(this, obj));
                        if (this.saveToServer) {
                            this.fragment.saveDynamicBarCode(this.id, obj, this.requestType, false);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            this.fragment.loadFinished = true;
            Methods.showToast(jsonObject.getString("error_msg"), true);
            this.fragment.runOnUiThread(new BaseBarCodeFragment$8$2(this));
        }
    }
}
