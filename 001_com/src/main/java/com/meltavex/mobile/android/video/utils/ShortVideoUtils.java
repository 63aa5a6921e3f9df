/*
 * Holds a lazily created singleton that carries one shared Handler for posting work, plus a static
 * accessor for the loader's context.
 */
package com.meltavex.mobile.android.video.utils;

import android.content.Context;
import android.os.Handler;

import com.meltavex.mobile.android.shortvideo.ModInterface;

/**
 * 视频工具类
 */
public class ShortVideoUtils {
    private volatile static ShortVideoUtils instance;
    private Handler mHandler;

    /**
     * Double-checked locking over the volatile field creates one instance even when threads race
     * on the first call.
     */
    public static ShortVideoUtils getInstance() {
        if (instance == null) {
            synchronized (ShortVideoUtils.class) {
                if (instance == null) {
                    instance = new ShortVideoUtils();
                }
            }
        }
        return instance;
    }

    public static Context getApplicationContext() {
        return ModInterface.Loader.context;
    }

    /** Makes the shared handler on the main thread, so later posts reach the UI. */
    public final void init() {
        if (mHandler == null) {
            mHandler = new Handler(android.os.Looper.getMainLooper());
        }
    }

    public final Handler getHandler() {
        // Without a prior init(), the handler binds to the calling thread's Looper instead of the
        // main one, and Handler() throws if that thread has no Looper.
        if (mHandler == null) {
            mHandler = new Handler();
        }
        return mHandler;
    }
}
