// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served by Maven Central at this API):
// keeps the app's AuthInfo, which the sign-in and share stand-ins read.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    private static AuthInfo authInfo;

    private WbSdk() {
    }

    public static synchronized void install(Context context, AuthInfo info) {
        if (info == null) {
            throw new IllegalArgumentException("auth info is null");
        }
        authInfo = info;
    }

    public static synchronized AuthInfo getAuthInfo() {
        return authInfo;
    }
}
