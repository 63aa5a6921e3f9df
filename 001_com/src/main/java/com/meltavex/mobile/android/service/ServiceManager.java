package com.meltavex.mobile.android.service;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 早期界面的全局界面引用：每个界面在创建和恢复时 bindActivity，主界面 register 为根界面。
 * 只以弱引用保存。
 */
public class ServiceManager {

    private static WeakReference<Activity> currentActivity;
    private static WeakReference<Activity> rootActivity;

    public static void bindActivity(Activity activity) {
        currentActivity = new WeakReference<Activity>(activity);
    }

    public static void attach(Activity activity) {
        bindActivity(activity);
    }

    public static void register(Activity desktop) {
        rootActivity = new WeakReference<Activity>(desktop);
        currentActivity = new WeakReference<Activity>(desktop);
    }

    public static Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    public static Activity getRootActivity() {
        Activity root = rootActivity == null ? null : rootActivity.get();
        return root != null ? root : getCurrentActivity();
    }
}
