// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.util), whose other classes the
// app holds: the SDK's log. Debug, info and verbose lines reach the Android log only in debug mode;
// errors always do.
package com.baidu.music.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "MusicSDK";
    private static boolean debugMode;

    private LogUtil() {
    }

    public static void setDebugMode(boolean on) {
        debugMode = on;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    /** A debug line under the SDK's own tag. */
    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (debugMode) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (debugMode) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void v(String tag, String msg) {
        if (debugMode) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable error) {
        Log.e(tag, String.valueOf(msg), error);
    }
}
