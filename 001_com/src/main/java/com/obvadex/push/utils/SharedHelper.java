package com.obvadex.push.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 推送设备信息的本地缓存
 */
public class SharedHelper {
    private static final String FILE_NAME = "obvadex_push_device";

    public static String get(Context context, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    public static void put(Context context, String key, String value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
