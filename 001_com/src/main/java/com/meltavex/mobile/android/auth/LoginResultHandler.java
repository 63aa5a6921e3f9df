package com.meltavex.mobile.android.auth;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltavex.mobile.android.ui.ImageLoader;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Takes the login answer (ImageLoader.LOGIN_SUCCESS or LOGIN_FAILED) on the main thread and hands
 * it to the callback. The authenticator's binder threads have no looper, so it runs on the main one.
 */
public class LoginResultHandler extends Handler {

    private final RRAuthenticator authenticator;
    private final LoginCallback callback;

    public LoginResultHandler(RRAuthenticator authenticator, LoginCallback callback) {
        super(Looper.getMainLooper());
        this.authenticator = authenticator;
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (callback == null) {
            return;
        }
        if (msg.what == ImageLoader.LOGIN_SUCCESS) {
            callback.onLoginSucceeded((JsonObject) msg.obj);
        } else if (msg.what == ImageLoader.LOGIN_FAILED) {
            callback.onLoginFailed(msg.arg1, (String) msg.obj);
        }
    }
}
