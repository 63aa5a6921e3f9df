package com.meltavex.mobile.net;

import android.util.Log;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Routes each response to handleSuccess or handleError depending on Methods.noError.
 */
public abstract class INetResponseAdapter implements INetResponse {

    private static final String TAG = "INetResponseAdapter";

    /**
     * The last form of INetResponse's chain, so a subclass may override response(request, value,
     * error) or onResponse(request, value) and still reach this through super.
     */
    @Override
    public void onResponse(INetRequest req, JsonValue response) {

        // The response must be a JsonObject; any other JsonValue type fails this cast.
        JsonObject responseObj = (JsonObject) response;
        boolean stop = false;
        boolean success = Methods.noError(req, responseObj, stop);

        if (success) {
            // 请求成功
            handleSuccess(req, responseObj);
        } else {
            // 请求失败
            handleError(req, responseObj);
        }
    }

    public void handleSuccess(INetRequest req, JsonObject responseObj) {
        onSuccess(req, responseObj);
    }

    /**
     * A failure to reach the server (error_code -97 or -99 from the HTTP thread) calls
     * onNetworkError first; every error then goes on to onFailed.
     */
    public void handleError(INetRequest req, JsonObject responseObj) {
        if (responseObj != null) {
            long code = responseObj.getNum("error_code");
            if (code == -97 || code == -99) {
                onNetworkError();
            }
        }
        onFailed(req, responseObj);
    }

    // Subclasses override one of each of these forms; each hands on to the next.

    public void onSuccess(INetRequest req, JsonObject responseObj) {
        onSuccess(responseObj);
    }

    public void onSuccess(JsonObject responseObj) {
        Log.d(TAG, "success: " + (responseObj == null ? null : responseObj.toJsonString()));
    }

    public void onNetworkError() {
        Log.w(TAG, "network error");
    }

    public void onFailed(INetRequest req, JsonObject responseObj) {
        onError(responseObj);
    }

    public void onError(JsonObject responseObj) {
        onFailure(responseObj);
    }

    public void onFailure(JsonObject responseObj) {
        onFailure();
    }

    public void onFailure() {
        Log.w(TAG, "request failed");
    }

}
