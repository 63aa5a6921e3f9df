package com.meltavex.mobile.android.network.talk.utils;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * Log of the talk layer (tag "talk"); the messages are String.format patterns.
 */
public final class T {
    public static final String TAG = "talk";

    private T() {
    }

    static String format(String pattern, Object... args) {
        if (args == null || args.length == 0) {
            return pattern;
        }
        try {
            return String.format(pattern, args);
        } catch (IllegalFormatException e) {
            StringBuilder sb = new StringBuilder(pattern);
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
            return sb.toString();
        }
    }

    public static void log(String pattern, Object... args) {
        Log.d(TAG, format(pattern, args));
    }

    public static void logFormat(String pattern, Object... args) {
        log(pattern, args);
    }

    public static void i(String pattern, Object... args) {
        Log.i(TAG, format(pattern, args));
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    /** a timing line (how long something took) */
    public static void logTime(String pattern, Object... args) {
        Log.i(TAG + "_time", format(pattern, args));
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    public static void logException(Exception e) {
        error(e);
        TLog.save("exception:|" + Log.getStackTraceString(e));
    }
}
