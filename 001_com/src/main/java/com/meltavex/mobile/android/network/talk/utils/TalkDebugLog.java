package com.meltavex.mobile.android.network.talk.utils;

import android.util.Log;

/**
 * Debug log of the connection and message processing; written to the talk log file too while
 * Config's debug switch is on.
 */
public final class TalkDebugLog {
    private static final String TAG = "talk_debug";

    private TalkDebugLog() {
    }

    public static void log(String pattern, Object... args) {
        String line = T.format(pattern, args);
        Log.d(TAG, line);
        if (Config.isDebug()) {
            TLog.save(line);
        }
    }

    public static void logFormat(String pattern, Object... args) {
        log(pattern, args);
    }

    public static void logError(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
        if (Config.isDebug()) {
            TLog.save("error:|" + Log.getStackTraceString(e));
        }
    }
}
