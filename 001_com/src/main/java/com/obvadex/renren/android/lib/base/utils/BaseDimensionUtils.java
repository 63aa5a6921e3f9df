/*
 * Converts dp to pixels with the system display density, and reads the activity's default display
 * height and width in pixels. Access goes through one lazily created shared instance that holds no
 * state.
 */
package com.obvadex.renren.android.lib.base.utils;

import android.app.Activity;
import android.content.res.Resources;

/**
 * 屏幕相关尺寸
 */
public class BaseDimensionUtils {
    private static BaseDimensionUtils mBaseDimensionUtils;

    private BaseDimensionUtils() {

    }

    public static BaseDimensionUtils getInstance() {
        // Double-checked: the lock is taken only while no instance exists yet.
        if (mBaseDimensionUtils == null) {
            synchronized (BaseDimensionUtils.class) {
                if (mBaseDimensionUtils == null) {
                    mBaseDimensionUtils = new BaseDimensionUtils();
                }
            }
        }
        return mBaseDimensionUtils;
    }


    /**
     * dp转px
     */
    public int dpToPx(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Example: 10 dp at density 2.75 gives 27.5, which the cast truncates to 27.
        return (int) (dp * density);
    }


    public int getScreenHeight(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getHeight();
    }

    public int getScreenWidth(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getWidth();
    }
}
