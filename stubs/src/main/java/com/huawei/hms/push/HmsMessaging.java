// Stand-in for Huawei HMS push (com.huawei.hms.push, not served by Maven Central): keeps whether
// notification messages are turned on for the app, in the app's preferences.
package com.huawei.hms.push;

import android.content.Context;

public class HmsMessaging {
    private final Context context;

    private HmsMessaging(Context context) {
        this.context = context;
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging(context);
    }

    public void turnOnPush() {
        setOn(true);
    }

    public void turnOffPush() {
        setOn(false);
    }

    public boolean isPushOn() {
        return context.getSharedPreferences("hms_stand_in", Context.MODE_PRIVATE).getBoolean("push_on", true);
    }

    private void setOn(boolean on) {
        context.getSharedPreferences("hms_stand_in", Context.MODE_PRIVATE).edit().putBoolean("push_on", on).apply();
    }
}
