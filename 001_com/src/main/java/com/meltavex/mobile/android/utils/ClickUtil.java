/*
 * Filters rapid clicks with one timestamp shared by every caller in the process.
 */
package com.meltavex.mobile.android.utils;

import android.os.SystemClock;

/**
 * 快速点击过滤
 *
 */
public class ClickUtil {
    private static long lastClickTime = 0;

    public static boolean isFastClick() {
        long time = SystemClock.elapsedRealtime();
        // A rejected call does not move the timestamp. For example, taps every 300 ms are accepted
        // at 0, 600 and 1200 ms.
        if ((time - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
