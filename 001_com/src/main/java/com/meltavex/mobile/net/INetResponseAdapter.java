package com.meltavex.mobile.net;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Routes each response to handleSuccess or handleError depending on Methods.noError.
 */
public abstract class INetResponseAdapter implements INetResponse {

    @Override
    public void response(INetRequest req, JsonValue response, Throwable error) {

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

    public abstract void handleSuccess(INetRequest req, JsonObject responseObj);

    public abstract void handleError(INetRequest req, JsonObject responseObj);

}
