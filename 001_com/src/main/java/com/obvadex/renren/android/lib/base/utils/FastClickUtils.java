package com.obvadex.renren.android.lib.base.utils;

import android.os.SystemClock;
import android.view.View;

import java.util.WeakHashMap;

/**
 * 防止快速重复点击: a second click on the same view within MIN_INTERVAL ms is refused.
 */
public class FastClickUtils {

    public static final long MIN_INTERVAL = 800;

    private static final WeakHashMap<View, Long> lastClickTimes = new WeakHashMap<>();

    private static long lastNullViewClickTime;

    /**
     * True when this click on the view is let through (no click on the same view in the last
     * MIN_INTERVAL ms). The time of a click let through is kept for the next check.
     */
    public static synchronized boolean isNotFastClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (view == null) {
            if (now - lastNullViewClickTime < MIN_INTERVAL) {
                return false;
            }
            lastNullViewClickTime = now;
            return true;
        }
        Long last = lastClickTimes.get(view);
        if (last != null && now - last < MIN_INTERVAL) {
            return false;
        }
        lastClickTimes.put(view, now);
        return true;
    }
}
