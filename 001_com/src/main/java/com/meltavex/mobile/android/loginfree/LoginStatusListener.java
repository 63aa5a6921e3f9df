package com.meltavex.mobile.android.loginfree;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Callbacks for a login attempt. A failed login reaches onLoginResult with the error code, the
 * error message and the ticket, which by default goes on to onLoginFailed; every answer reaches
 * onResponse, which by default goes on to onLoginResponse.
 */
public interface LoginStatusListener {

    void onLoginSuccess();

    default void onLoginResult(long errorCode, String errorMsg, String ticket) {
        onLoginFailed(errorCode, errorMsg, ticket);
    }

    default void onResponse(INetRequest request, JsonValue response) {
        onLoginResponse(request, response);
    }

    /** by default a failed login goes on to onError, with the message as its description */
    default void onLoginFailed(long errorCode, String errorMsg, String ticket) {
        onError(errorCode, errorMsg, errorMsg);
    }

    /** the login failed: the server's error code, message and description */
    default void onError(long errorCode, String errorMessage, String errorDescription) {
    }

    default void onLoginResponse(INetRequest request, JsonValue response) {
    }

    /** the answer to a verify-code check made on the way to a login */
    default void onValidateResponse(INetRequest request, JsonValue response) {
    }

}
