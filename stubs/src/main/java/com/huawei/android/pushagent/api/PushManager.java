// Stand-in for the Huawei push agent SDK (com.huawei.android.pushagent.api): requestToken makes a
// token for this app and device (kept in the app's preferences) and hands it to the app's
// PushReceiver subclasses, as the push agent does; deliverMessage and deliverEvent hand a push
// message or a notification event to them the same way. Nothing leaves the machine.
package com.huawei.android.pushagent.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;

import com.huawei.android.pushagent.PushReceiver;

import java.util.UUID;

public class PushManager {
    private static final String PREFS = "hwpush_stand_in";

    private PushManager() {
    }

    public static void requestToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            token = UUID.nameUUIDFromBytes(("hw|" + context.getPackageName() + "|" + androidId).getBytes())
                    .toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        Bundle extras = new Bundle();
        extras.putString("belongId", String.valueOf(Math.abs(token.hashCode() % 1000)));
        Intent intent = intent("token", extras);
        intent.putExtra(PushReceiver.EXTRA_TOKEN, token);
        PushReceiver.dispatch(context, intent);
    }

    /** Hands a push message to the app's receivers (onPushMsg); false while no token was requested. */
    public static boolean deliverMessage(Context context, byte[] msg, Bundle extras) {
        if (context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("token", null) == null) {
            return false;
        }
        Intent intent = intent("msg", extras);
        intent.putExtra(PushReceiver.EXTRA_MSG, msg);
        return PushReceiver.dispatch(context, intent) > 0;
    }

    /** Hands a notification event (e.g. NOTIFICATION_OPENED with "pushMsg") to the app's receivers. */
    public static boolean deliverEvent(Context context, PushReceiver.Event event, Bundle extras) {
        Intent intent = intent("event", extras);
        intent.putExtra(PushReceiver.EXTRA_EVENT, event.name());
        return PushReceiver.dispatch(context, intent) > 0;
    }

    private static Intent intent(String kind, Bundle extras) {
        Intent intent = new Intent("com.huawei.android.push.intent.RECEIVE");
        intent.putExtra(PushReceiver.EXTRA_KIND, kind);
        intent.putExtra(PushReceiver.EXTRA_BUNDLE, extras == null ? new Bundle() : extras);
        return intent;
    }
}
