package com.meltavex.mobile.net;

import android.util.Log;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 把应答分成成功和失败两路：对象应答经 Methods.noError 判定没有错误时调 onSuccess，其余（错误
 * 码、非对象应答、网络异常）调 onFailed。
 */
public abstract class INetResponseWrapper implements INetResponse {

    private static final String TAG = "INetResponseWrapper";

    @Override
    public void response(INetRequest request, JsonValue value, Throwable error) {
        if (value instanceof JsonObject) {
            response(request, (JsonObject) value);
        } else {
            onFailed(request, value, error);
        }
    }

    @Override
    public void response(INetRequest request, JsonObject value) {
        if (Methods.noError(request, value)) {
            onSuccess(request, value);
        } else {
            onFailed(request, value, null);
        }
    }

    /**
     * A reply without error. The base class only logs it.
     */
    public void onSuccess(INetRequest request, JsonObject value) {
        Log.d(TAG, "success from " + (request == null ? null : request.getUrl()));
        onSuccess(value);
    }

    /** Hook called from onSuccess(request, value) with the reply; subclasses handle it here. */
    public void onSuccess(JsonObject value) {
    }

    /**
     * An error reply, a reply that is no object, or a failure to send. The base class logs the
     * server's error_code and error_msg.
     */
    public void onFailed(INetRequest request, JsonValue value, Throwable error) {
        if (value instanceof JsonObject) {
            JsonObject obj = (JsonObject) value;
            Log.w(TAG, "failed: " + (request == null ? null : request.getUrl()) + " error_code="
                    + obj.getNum("error_code") + " error_msg=" + obj.getString("error_msg"), error);
        } else {
            Log.w(TAG, "failed: " + (request == null ? null : request.getUrl()) + " reply=" + value, error);
        }
        onFailed(request, value);
    }

    /** Hook called from onFailed after logging; by default passes on to onError. */
    public void onFailed(INetRequest request, JsonValue value) {
        onError(request, value);
    }

    /** Hook called from onFailed after logging; subclasses show the error here. */
    public void onError(INetRequest request, JsonValue value) {
    }
}
