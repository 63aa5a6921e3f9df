package com.meltavex.mobile.android.video.edit.util;

import android.os.SystemClock;

/**
 * Per-instance click throttle. Both overloads share lastClickTime.
 */
public class FastClick {
    private long lastClickTime;

    /**
     * 判断是否双击了
     * 采用时间的间隔来判断的,如果在1000ms内在点击则认为是双击了
     * 避免出现两次点击事件
     *
     * @return true 双击了, false 没有双击
     */
    public final boolean isFastDoubleClick() {
        // elapsedRealtime is monotonic, so changing the wall clock cannot open or close the
        // window.
        long time = SystemClock.elapsedRealtime();
        if (time - lastClickTime < 1000) {
            return true;
        }
        // Only accepted clicks move the window, so taps kept under 1000 ms apart are rejected
        // until 1000 ms pass since the last accepted one.
        lastClickTime = time;
        return false;
    }

    /**
     * 判断是否双击了
     * 采用时间的间隔来判断的,如果在一定的时间内在点击则认为是双击了
     * 避免出现两次点击事件
     *
     * @param seconds 时间可以自己定义,单位为秒
     * @return true 双击了, false 没有双击
     */
    public final boolean isFastDoubleClick(double seconds) {
        long time = SystemClock.elapsedRealtime();
        // Example: seconds = 0.5 rejects clicks within 500 ms.
        if (time - lastClickTime < seconds * 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

}
