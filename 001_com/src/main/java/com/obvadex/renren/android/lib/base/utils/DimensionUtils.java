package com.obvadex.renren.android.lib.base.utils;

import android.content.Context;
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

    public int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 状态栏高度(px)，取不到时为0 */
    public int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
