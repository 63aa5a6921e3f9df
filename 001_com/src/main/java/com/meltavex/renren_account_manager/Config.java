/*
 * Writes debug messages through Log.d only when the build's DEBUG flag is on, and that flag is
 * false here.
 */
package com.meltavex.renren_account_manager;

import android.util.Log;

public class Config {
    public static final boolean DEBUG_ENABLED = BuildConfig.DEBUG;
    public static final boolean VERBOSE_ENABLED = DEBUG_ENABLED;

    public static void log(String tag, String msg) {
        if (DEBUG_ENABLED) {
            Log.d(tag, msg);
        }
    }
}
