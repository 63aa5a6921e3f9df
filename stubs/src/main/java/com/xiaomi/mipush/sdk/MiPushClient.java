// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk): registering makes a registration id
// for this app and device (kept in the app's preferences) and hands it to every PushMessageReceiver
// the app declares in its manifest, as the push service does; deliverMessage hands a message to
// those receivers the same way. Nothing leaves the machine.
package com.xiaomi.mipush.sdk;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public abstract class MiPushClient {
    private static final String PREFS = "mipush_stand_in";

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        long code = 0L;
        String regId = null;
        if (appId == null || appId.length() == 0 || appKey == null || appKey.length() == 0) {
            code = 70000001L;
        } else {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            regId = prefs.getString("regId:" + appId, null);
            if (regId == null) {
                String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                regId = UUID.nameUUIDFromBytes((appId + "|" + appKey + "|" + context.getPackageName() + "|" + androidId)
                        .getBytes()).toString().replace("-", "");
                prefs.edit().putString("regId:" + appId, regId).putString("current", regId).apply();
            }
        }
        List<String> args = regId == null ? null : Collections.singletonList(regId);
        MiPushCommandMessage result = new MiPushCommandMessage("register", args, code);
        dispatch(context, PushMessageReceiver.KIND_COMMAND, result);
        dispatch(context, PushMessageReceiver.KIND_REGISTER, result);
    }

    public static void unregisterPush(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().clear().apply();
        dispatch(context, PushMessageReceiver.KIND_COMMAND,
                new MiPushCommandMessage("unregister", new ArrayList<String>(), 0L));
    }

    /** The registration id of the last successful registration, or null. */
    public static String getRegId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("current", null);
    }

    /** Clears the notifications the app shows in the status bar. */
    public static void clearNotification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }

    /**
     * Hands a message to the app's receivers as the push service does: kind 1 a pass-through
     * message, 2 a notification that arrived, 3 a notification the user clicked. Nothing happens
     * while the app is not registered.
     */
    public static boolean deliverMessage(Context context, MiPushMessage message, int kind) {
        if (getRegId(context) == null || kind < PushMessageReceiver.KIND_PASS_THROUGH
                || kind > PushMessageReceiver.KIND_CLICKED) {
            return false;
        }
        return dispatch(context, kind, message) > 0;
    }

    /** Posts the intent to each PushMessageReceiver the manifest declares; returns how many. */
    static int dispatch(final Context context, int kind, Serializable payload) {
        final Intent intent = new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE");
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_KIND, kind);
        intent.putExtra(PushMessageReceiver.EXTRA_PAYLOAD, payload);
        int count = 0;
        for (final Class<?> type : receivers(context)) {
            count++;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    try {
                        ((PushMessageReceiver) type.newInstance()).onReceive(context, intent);
                    } catch (InstantiationException e) {
                        throw new IllegalStateException(e);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            });
        }
        return count;
    }

    private static List<Class<?>> receivers(Context context) {
        List<Class<?>> found = new ArrayList<Class<?>>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS);
            if (info.receivers != null) {
                for (ActivityInfo receiver : info.receivers) {
                    try {
                        Class<?> type = Class.forName(receiver.name, false, context.getClassLoader());
                        if (PushMessageReceiver.class.isAssignableFrom(type)) {
                            found.add(type);
                        }
                    } catch (ClassNotFoundException ignored) {
                        // a receiver of another module that is not on the class path
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }
}
