// Stand-in for the vivo push SDK (com.vivo.push, not served by Maven Central): after initialize(),
// turning push on makes a registration id for this app and device (kept in the app's preferences),
// reports state 0 and hands the id to the app's OpenClientPushMessageReceiver subclasses, as the
// push service does; deliverClick hands a clicked notification to them the same way. Nothing
// leaves the machine.
package com.vivo.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.UUID;

public class PushClient {
    /** State for a call made before initialize(). */
    public static final int STATE_NOT_INITIALIZED = 101;
    private static PushClient instance;
    private final Context context;
    private boolean initialized;

    private PushClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    public void initialize() {
        initialized = true;
    }

    public void turnOnPush(IPushActionListener listener) {
        if (!initialized) {
            if (listener != null) {
                listener.onStateChanged(STATE_NOT_INITIALIZED);
            }
            return;
        }
        SharedPreferences prefs = prefs();
        String regId = prefs.getString("regId", null);
        if (regId == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            regId = UUID.nameUUIDFromBytes(("vivo|" + context.getPackageName() + "|" + androidId).getBytes())
                    .toString().replace("-", "");
        }
        prefs.edit().putString("regId", regId).putBoolean("on", true).apply();
        if (listener != null) {
            listener.onStateChanged(0);
        }
        Intent intent = new Intent("com.vivo.pushclient.action.RECEIVE");
        intent.putExtra(OpenClientPushMessageReceiver.EXTRA_REG_ID, regId);
        OpenClientPushMessageReceiver.dispatch(context, intent);
    }

    public void turnOffPush(IPushActionListener listener) {
        if (!initialized) {
            if (listener != null) {
                listener.onStateChanged(STATE_NOT_INITIALIZED);
            }
            return;
        }
        prefs().edit().putBoolean("on", false).apply();
        if (listener != null) {
            listener.onStateChanged(0);
        }
    }

    /** The registration id once push was turned on, else null. */
    public String getRegId() {
        return prefs().getString("regId", null);
    }

    /** Hands a clicked notification to the app's receivers; false while push is off. */
    public boolean deliverClick(UPSNotificationMessage msg) {
        if (!prefs().getBoolean("on", false)) {
            return false;
        }
        Intent intent = new Intent("com.vivo.pushclient.action.RECEIVE");
        intent.putExtra(OpenClientPushMessageReceiver.EXTRA_CLICKED, msg);
        return OpenClientPushMessageReceiver.dispatch(context, intent) > 0;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("vivo_push_stand_in", Context.MODE_PRIVATE);
    }
}
