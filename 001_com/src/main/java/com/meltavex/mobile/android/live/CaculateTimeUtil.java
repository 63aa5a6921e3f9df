/*
 * Logs elapsed wall-clock time for one shared timer. start resets both the start mark and the lap
 * mark. Each lap logs the time since the previous lap and since start, then moves the lap mark
 * forward.
 */
package com.meltavex.mobile.android.live;

import com.meltavex.mobile.android.base.Log;

public class CaculateTimeUtil {
    public static long startTime = 0;
    private static String TAG = "计时";
    private static long lastTime;

    public static void start(String info) {
        if (info == null) {
            info = "";
        }
        startTime = System.currentTimeMillis();
        lastTime = startTime;
        Log.d(TAG, info + "开始：" + startTime);
    }

    public static void lap(String info) {
        if (info == null) {
            info = "";
        }
        long curTime = System.currentTimeMillis();
        Log.d(TAG, "上一阶段计时：" + info + "结束：" + (curTime - lastTime) + "毫秒");
        Log.d(TAG, "起始阶段计时：" + info + "结束：" + (curTime - startTime) + "毫秒");
        lastTime = curTime;
    }

    /**
     * If start was never called, startTime is 0 and this returns milliseconds since the epoch.
     */
    public static long elapsedSinceStart() {
        return System.currentTimeMillis() - startTime;
    }
}
