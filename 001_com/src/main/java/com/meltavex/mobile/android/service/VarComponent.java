package com.meltavex.mobile.android.service;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.ui.base.BaseActivity;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 全局引用：当前在前台的界面（每个 BaseActivity 在 onCreate/onRestart/onResume 时 attachActivity）、
 * 根界面（主界面 init/setCurrentActivity 时设置）、应用 Context 与资源，以及聊天文件的目录。
 * 界面只以弱引用保存，销毁后不再被持有。
 */
public class VarComponent {

    private static final String APP_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/Android/data/com.meltavex.mobile.android/files";

    public static String SD_CHAT_AUDIO_PATH = APP_DIR + "/chat/audio/";
    public static String SD_CHAT_VIDEO_PATH = APP_DIR + "/chat/video/";
    public static String audioPath = SD_CHAT_AUDIO_PATH;
    public static String downloadDir = APP_DIR + "/download/";

    private static WeakReference<BaseActivity> currentActivity;
    private static WeakReference<BaseActivity> rootActivity;

    // ---- set by the activities ----

    /**
     * 某个界面到了前台。
     */
    public static void attachActivity(BaseActivity activity) {
        currentActivity = new WeakReference<BaseActivity>(activity);
    }

    /**
     * 主界面到了前台：它既是当前界面也是根界面。
     */
    public static void setCurrentActivity(BaseActivity activity) {
        currentActivity = new WeakReference<BaseActivity>(activity);
        rootActivity = new WeakReference<BaseActivity>(activity);
    }

    /**
     * 主界面创建时登记为根界面。
     */
    public static void init(BaseActivity activity) {
        rootActivity = new WeakReference<BaseActivity>(activity);
        if (getCurrentActivity() == null) {
            currentActivity = new WeakReference<BaseActivity>(activity);
        }
    }

    // ---- activities ----

    public static BaseActivity getCurrentActivity() {
        BaseActivity activity = currentActivity == null ? null : currentActivity.get();
        if (activity != null && activity.isFinishing()) {
            BaseActivity root = rootActivity == null ? null : rootActivity.get();
            if (root != null && !root.isFinishing()) {
                return root;
            }
        }
        return activity;
    }

    /**
     * 根界面；还没有根界面时为当前界面。
     */
    public static BaseActivity getRootActivity() {
        BaseActivity root = rootActivity == null ? null : rootActivity.get();
        return root != null ? root : getCurrentActivity();
    }

    public static BaseActivity getActivity() {
        return getCurrentActivity();
    }

    public static BaseActivity getBaseActivity() {
        return getCurrentActivity();
    }

    public static BaseActivity getTopActivity() {
        return getCurrentActivity();
    }

    public static BaseActivity current() {
        return getCurrentActivity();
    }

    public static Activity getCurrentAndroidActivity() {
        return getCurrentActivity();
    }

    // ---- contexts ----

    public static Context getAppContext() {
        return RenrenApplication.getContext();
    }

    public static Context getApplicationContext() {
        return RenrenApplication.getContext();
    }

    public static Context getContext() {
        return RenrenApplication.getContext();
    }

    /**
     * 当前界面；没有界面时为应用 Context。
     */
    public static Context getCurrentContext() {
        Activity activity = getCurrentActivity();
        return activity != null ? activity : getAppContext();
    }

    public static Context getRootContext() {
        Activity activity = getRootActivity();
        return activity != null ? activity : getAppContext();
    }

    // ---- resources ----

    public static Resources getResources() {
        return getAppContext().getResources();
    }

    public static Resources getAppResources() {
        return getResources();
    }

    public static ContentResolver getContentResolver() {
        return getAppContext().getContentResolver();
    }

    /**
     * 目录不存在时建好再返回。
     */
    public static String ensureDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }
}
