// Stand-in for Huawei HMS push (com.huawei.hms.aaid, not served by Maven Central): getToken makes
// the push token of this app id and device (kept in the app's preferences) and returns it, as the
// HMS core does; an empty app id is refused. Nothing leaves the machine.
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

public class HmsInstanceId {
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) {
        if (appId == null || appId.length() == 0) {
            throw new IllegalArgumentException("no app id: agconnect-services.json lacks client/app_id");
        }
        SharedPreferences prefs = context.getSharedPreferences("hms_stand_in", Context.MODE_PRIVATE);
        String key = "token:" + appId + ":" + scope;
        String token = prefs.getString(key, null);
        if (token == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            token = UUID.nameUUIDFromBytes((appId + "|" + scope + "|" + context.getPackageName() + "|" + androidId)
                    .getBytes()).toString().replace("-", "");
            prefs.edit().putString(key, token).apply();
        }
        return token;
    }

    public void deleteToken(String appId, String scope) {
        context.getSharedPreferences("hms_stand_in", Context.MODE_PRIVATE).edit()
                .remove("token:" + appId + ":" + scope).apply();
    }
}
