// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk): register makes a push id for this app
// and device at once (kept in the app's preferences, read back by getPushId) and hands the result
// to the app's MzPushMessageReceiver subclasses, as the push service does; switchPush keeps the
// message switches; deliverMessage and deliverClick hand messages to the receivers. Nothing leaves
// the machine.
package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.BasicPushStatus;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;

import java.io.Serializable;
import java.util.UUID;

public class PushManager {
    private PushManager() {
    }

    public static void register(Context context, String appId, String appKey) {
        RegisterStatus status;
        if (appId == null || appId.length() == 0 || appKey == null || appKey.length() == 0) {
            status = new RegisterStatus("110000", "app id and app key are required", null);
        } else {
            SharedPreferences prefs = prefs(context);
            String pushId = prefs.getString("pushId", null);
            if (pushId == null) {
                String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                pushId = UUID.nameUUIDFromBytes((appId + "|" + appKey + "|" + context.getPackageName() + "|" + androidId)
                        .getBytes()).toString().replace("-", "");
                prefs.edit().putString("pushId", pushId).putString("appId", appId).apply();
            }
            status = new RegisterStatus(BasicPushStatus.SUCCESS_CODE, "", pushId);
        }
        send(context, "register", status, null);
    }

    /** The push id of the last registration, or null. */
    public static String getPushId(Context context) {
        return prefs(context).getString("pushId", null);
    }

    /** Switches notification (type 0) or pass-through (type 1) messages on or off. */
    public static void switchPush(Context context, String appId, String appKey, String pushId, int pushType, boolean switcher) {
        SharedPreferences prefs = prefs(context);
        PushSwitchStatus status;
        if (pushId == null || !pushId.equals(prefs.getString("pushId", null))) {
            status = new PushSwitchStatus("110002", "unknown push id", prefs.getBoolean("switch0", true), prefs.getBoolean("switch1", true));
        } else {
            prefs.edit().putBoolean("switch" + pushType, switcher).apply();
            status = new PushSwitchStatus(BasicPushStatus.SUCCESS_CODE, "", prefs.getBoolean("switch0", true), prefs.getBoolean("switch1", true));
        }
        send(context, "switch", status, null);
    }

    /** Hands a pass-through message to the app's receivers; false when not registered or switched off. */
    public static boolean deliverMessage(Context context, String message, String platformExtra) {
        if (getPushId(context) == null || !prefs(context).getBoolean("switch1", true)) {
            return false;
        }
        return send(context, "message", message, platformExtra) > 0;
    }

    /** Hands a clicked notification to the app's receivers; false when not registered or switched off. */
    public static boolean deliverClick(Context context, MzPushMessage message) {
        if (getPushId(context) == null || !prefs(context).getBoolean("switch0", true)) {
            return false;
        }
        return send(context, "clicked", message, null) > 0;
    }

    private static int send(Context context, String kind, Serializable payload, String platformExtra) {
        Intent intent = new Intent("com.meizu.flyme.push.intent.MESSAGE");
        intent.setPackage(context.getPackageName());
        intent.putExtra(MzPushMessageReceiver.EXTRA_KIND, kind);
        intent.putExtra(MzPushMessageReceiver.EXTRA_PAYLOAD, payload);
        intent.putExtra(MzPushMessageReceiver.EXTRA_PLATFORM, platformExtra);
        return MzPushMessageReceiver.dispatch(context, intent);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mzpush_stand_in", Context.MODE_PRIVATE);
    }
}
