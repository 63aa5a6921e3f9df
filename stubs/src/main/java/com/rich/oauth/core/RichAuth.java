// Stand-in for the one-click sign-in SDK (com.rich.oauth.core, not served by Maven Central): init
// checks the app id and answers through the callback; no sign-in is possible here, so the stand-in
// is never signed in and has no phone number to offer.
package com.rich.oauth.core;

import android.app.Activity;
import android.content.Context;

import com.rich.oauth.callback.InitCallback;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;

public class RichAuth {
    private static final RichAuth INSTANCE = new RichAuth();
    private String appId;
    private boolean initialized;
    private boolean pageShowing;

    private RichAuth() {
    }

    public static RichAuth getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String id, InitCallback callback, long timeoutMillis) {
        if (id == null || id.length() == 0) {
            initialized = false;
            if (callback != null) {
                callback.onInitFailure("app id is empty");
            }
            return;
        }
        appId = id;
        initialized = true;
        if (callback != null) {
            callback.onInitSuccess();
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Asks the carrier whether this phone's number can be offered. Here there is no carrier
     * sign-in: the answer is always a failure (before init it says so).
     */
    public void preLogin(Activity activity, PreLoginCallback callback) {
        if (callback == null) {
            return;
        }
        if (!initialized) {
            callback.onPreLoginFailure("not initialized");
            return;
        }
        callback.onPreLoginFailure("no carrier sign-in available");
    }

    /**
     * Opens the sign-in page drawn from the config. Here no page can be shown and no token can be
     * had: the answer is a failure.
     */
    public void login(Activity activity, TokenCallback callback, UIConfigBuild config) {
        pageShowing = false;
        if (callback == null) {
            return;
        }
        callback.onTokenFailureResult(initialized ? "no carrier sign-in available" : "not initialized");
    }

    /** Closes the sign-in page, if one is open. */
    public void closeOauthPage() {
        pageShowing = false;
    }

    public boolean isPageShowing() {
        return pageShowing;
    }
}
