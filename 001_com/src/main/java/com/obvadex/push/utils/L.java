package com.obvadex.push.utils;

import android.util.Log;

import com.obvadex.push.config.ObvaDexPush;

/**
 * 推送日志; 只在ObvaDexPush调试模式下输出
 */
public class L {
    private static final String TAG = "ObvaDexPush";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (ObvaDexPush.getInstance().isDebug()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        if (ObvaDexPush.getInstance().isDebug()) {
            Log.w(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (ObvaDexPush.getInstance().isDebug()) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
