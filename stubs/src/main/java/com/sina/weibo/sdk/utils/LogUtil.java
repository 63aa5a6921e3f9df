// Stand-in for the Weibo SDK (com.sina.weibo.sdk.utils): the SDK's log, to the Android log.
package com.sina.weibo.sdk.utils;

import android.util.Log;

public class LogUtil {
    private LogUtil() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
