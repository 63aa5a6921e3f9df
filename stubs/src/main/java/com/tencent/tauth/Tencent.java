// Stand-in for the QQ connect SDK (com.tencent.tauth, not served by Maven Central): one instance per
// app id; sign-in answers not signed in (the listener's onCancel, on the main thread).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import java.util.HashMap;
import java.util.Map;

public class Tencent {
    private static final Map<String, Tencent> instances = new HashMap<String, Tencent>();
    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        if (appId == null || appId.length() == 0) {
            return null;
        }
        Tencent t = instances.get(appId);
        if (t == null) {
            t = new Tencent(appId);
            instances.put(appId, t);
        }
        return t;
    }

    public QQToken getQQToken() {
        return token;
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    /** Starts sign-in; the answer is always not signed in. Returns 0 when the call was taken. */
    public int login(Activity activity, String scope, final IUiListener listener) {
        if (listener == null) {
            return -1;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onCancel();
            }
        });
        return 0;
    }
}
