// Stand-in for the Meizu push SDK (com.meizu.cloud.pushinternal): the SDK's debug log; once
// initialised, the SDK's notes go to the Android log under tag "MzPush".
package com.meizu.cloud.pushinternal;

import android.content.Context;
import android.util.Log;

public class DebugLogger {
    private static boolean enabled;

    private DebugLogger() {
    }

    public static void initDebugLogger(Context context) {
        enabled = true;
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d("MzPush", tag + ": " + msg);
        }
    }
}
