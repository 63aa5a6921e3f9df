package com.meltavex.mobile.android.network.talk.utils;

import android.util.Log;

/**
 * Log of the chat screens (tag "chat"); the messages are String.format patterns.
 */
public final class L {
    public static final String TAG = "chat";

    private L() {
    }

    public static void log(String pattern, Object... args) {
        Log.d(TAG, T.format(pattern, args));
    }

    public static void e(String pattern, Object... args) {
        Log.e(TAG, T.format(pattern, args));
    }

    /** a line with a label and the values, e.g. L.logValues("selected", index) */
    public static void logValues(String label, Object... values) {
        StringBuilder sb = new StringBuilder(label);
        for (Object value : values) {
            sb.append(' ').append(value);
        }
        Log.d(TAG, sb.toString());
    }
}
