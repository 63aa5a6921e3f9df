package com.obvadex.renren.android.lib.base.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meltavex.mobile.android.base.RenrenApplication;

/**
 * 基础库取Context和主线程Handler的地方。应用可在启动时init；未init时用应用的Context。
 */
public class ObvaDexBaseModuleHelper {

    private static ObvaDexBaseModuleHelper instance;

    private Context context;
    private Handler mainHandler;

    public static synchronized ObvaDexBaseModuleHelper instance() {
        if (instance == null) {
            instance = new ObvaDexBaseModuleHelper();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        if (context == null) {
            context = RenrenApplication.getContext();
        }
        return context;
    }

    public synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
