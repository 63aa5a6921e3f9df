// Stand-in for the one-click sign-in SDK (com.rich.oauth.core, not served by Maven Central): init
// checks the app id and answers through the callback; no sign-in is possible here, so the stand-in
// is never signed in and has no phone number to offer.
package com.rich.oauth.core;

import android.content.Context;

import com.rich.oauth.callback.InitCallback;

public class RichAuth {
    private static final RichAuth INSTANCE = new RichAuth();
    private String appId;
    private boolean initialized;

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
}
