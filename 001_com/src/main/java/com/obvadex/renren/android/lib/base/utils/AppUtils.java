package com.obvadex.renren.android.lib.base.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.res.Resources;

/**
 * 基础库取应用对象与尺寸换算
 */
public class AppUtils {

    /** dp 转 px(四舍五入) */
    public static int computePixelsWithDensity(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** 通过 ActivityThread.currentApplication() 取当前进程的 Application */
    @SuppressLint("PrivateApi")
    public static Application getApplicationByReflection() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object application = activityThread.getMethod("currentApplication").invoke(null);
            if (application == null) {
                throw new IllegalStateException("no Application in this process yet");
            }
            return (Application) application;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read the current Application", e);
        }
    }
}
