package com.obvadex.renren.android.lib.base.utils;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.obvadex.renren.android.lib.base.config.ObvaDexBaseModuleHelper;

import java.util.Locale;

/**
 * 提示与日志：show在主线程弹短Toast(可在任意线程调用)，log按格式写调试日志
 */
public class T {

    private static final String TAG = "T";

    public static void show(final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Runnable toast = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ObvaDexBaseModuleHelper.instance().getContext(), text, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            ObvaDexBaseModuleHelper.instance().getMainHandler().post(toast);
        }
    }

    public static void log(String format, Object... args) {
        Log.d(TAG, args == null || args.length == 0 ? format : String.format(Locale.US, format, args));
    }

    public static void logFormat(String format, Object... args) {
        log(format, args);
    }

    public static void logException(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
