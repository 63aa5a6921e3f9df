// Stand-in for the old OPPO push SDK (com.coloros.mcssdk, not served by Maven Central): wY() is the
// single instance; a(...) registers and hands a registration id for this app and device (kept in
// the app's preferences) to the callback; xf() hands the current id again. Nothing leaves the
// machine.
package com.coloros.mcssdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.coloros.mcssdk.callback.PushCallback;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Context context;
    private PushCallback callback;

    private PushManager() {
    }

    public static PushManager wY() {
        return INSTANCE;
    }

    public void a(Context ctx, String appKey, String appSecret, PushCallback pushCallback) {
        if (appKey == null || appKey.length() == 0 || appSecret == null || appSecret.length() == 0) {
            throw new IllegalArgumentException("app key and secret are required");
        }
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        callback = pushCallback;
        SharedPreferences prefs = context.getSharedPreferences("mcs_push_stand_in", Context.MODE_PRIVATE);
        String registerId = prefs.getString("registerId", null);
        if (registerId == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            registerId = UUID.nameUUIDFromBytes((appKey + "|" + context.getPackageName() + "|" + androidId).getBytes())
                    .toString().replace("-", "");
            prefs.edit().putString("registerId", registerId).apply();
        }
        if (callback != null) {
            callback.cx(registerId);
        }
    }

    /** Hands the current registration id to the callback; before a(...) there is none. */
    public void xf() {
        if (context == null || callback == null) {
            throw new IllegalStateException("not registered: call a(context, key, secret, callback) first");
        }
        callback.cx(context.getSharedPreferences("mcs_push_stand_in", Context.MODE_PRIVATE).getString("registerId", null));
    }
}
