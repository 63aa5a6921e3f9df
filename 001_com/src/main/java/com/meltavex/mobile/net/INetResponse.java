package com.meltavex.mobile.net;

import android.util.Log;

import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 网络请求的回调。网络层只调用 response(request, value, error)：value 是解析后的应答（服务器
 * 的 error_code/error_msg 也在其中），error 是发送或解析时出的异常（没有则为 null）。
 * 实现类只需覆盖下面任意一种形式，其余形式依次转交给它。
 */
public interface INetResponse {

    public default void response(INetRequest request, JsonValue value, Throwable error) {
        onResponse(request, value, error);
    }

    public default void onResponse(INetRequest request, JsonValue value, Throwable error) {
        response(request, value);
    }

    public default void response(INetRequest request, JsonValue value) {
        onResponse(request, value);
    }

    public default void onResponse(INetRequest request, JsonValue value) {
        onJsonResponse(request, value);
    }

    public default void onJsonResponse(INetRequest request, JsonValue value) {
        if (value == null || value instanceof JsonObject) {
            response(request, (JsonObject) value);
        } else {
            Log.w("INetResponse", "no handler for a non-object reply from "
                    + (request == null ? null : request.getUrl()));
        }
    }

    /**
     * The last form in the chain: an implementation that overrides none of the forms gets its
     * replies logged and dropped here.
     */
    public default void response(INetRequest request, JsonObject value) {
        Log.w("INetResponse", "reply with no handler from "
                + (request == null ? null : request.getUrl()) + ": "
                + (value == null ? null : value.toJsonString()));
    }
}
