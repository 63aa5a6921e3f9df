package com.obvadex.renren.android.lib.base.utils;

import android.content.res.Resources;

/**
 * dp 与 px 换算(按系统屏幕密度)
 */
public class DimensionUtils {
    private static DimensionUtils instance;

    private DimensionUtils() {
    }

    public static synchronized DimensionUtils instance() {
        if (instance == null) {
            instance = new DimensionUtils();
        }
        return instance;
    }

    public int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
