// Stand-in for the OPPO/HeyTap push SDK (com.heytap.msp.push, not served by Maven Central):
// register makes a registration id for this app and device (kept in the app's preferences) and
// reports it to the app's callback, as the push service does. m() reports whether notifications
// are enabled, u() pauses push and z() unregisters. Nothing leaves the machine.
package com.heytap.msp.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {
    /** Code for a call made before init or register. */
    public static final int CODE_NOT_READY = -2;
    private static Context context;
    private static ICallBackResultService callback;
    private static boolean paused;

    private HeytapPushManager() {
    }

    public static void init(Context ctx, boolean debug) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static void register(Context ctx, String appKey, String appSecret, ICallBackResultService result) {
        if (context == null) {
            init(ctx, false);
        }
        callback = result;
        if (appKey == null || appKey.length() == 0 || appSecret == null || appSecret.length() == 0) {
            if (result != null) {
                result.onRegister(CODE_NOT_READY, null);
            }
            return;
        }
        SharedPreferences prefs = prefs();
        String registerId = prefs.getString("registerId", null);
        if (registerId == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            registerId = UUID.nameUUIDFromBytes((appKey + "|" + context.getPackageName() + "|" + androidId).getBytes())
                    .toString().replace("-", "");
            prefs.edit().putString("registerId", registerId).apply();
        }
        paused = false;
        if (result != null) {
            result.onRegister(0, registerId);
        }
    }

    /** The registration id, or null before register. */
    public static String getRegisterID() {
        return context == null ? null : prefs().getString("registerId", null);
    }

    /** Reports to the callback whether the app may show notifications (status 0 on, 1 off). */
    public static void m() {
        if (callback == null || context == null) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        boolean enabled = nm != null && nm.areNotificationsEnabled();
        callback.onGetNotificationStatus(0, enabled ? 0 : 1);
    }

    /** Pauses push; the callback gets the push status (1 paused). */
    public static void u() {
        paused = true;
        if (callback != null) {
            callback.onGetPushStatus(context == null ? CODE_NOT_READY : 0, 1);
        }
    }

    /** Unregisters: the registration id is dropped and the callback told. */
    public static void z() {
        if (context == null) {
            if (callback != null) {
                callback.onUnRegister(CODE_NOT_READY);
            }
            return;
        }
        prefs().edit().remove("registerId").apply();
        if (callback != null) {
            callback.onUnRegister(0);
        }
    }

    public static boolean isPaused() {
        return paused;
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences("heytap_push_stand_in", Context.MODE_PRIVATE);
    }
}
