/*
 * Enum singleton that runs sticker loads on a pool of three threads and tracks the tasks in
 * mTaskMap, keyed by URL. load skips empty URLs and sets up the pool again after a release. For a
 * URL already in the map, it only moves the new callback onto the existing task. Tasks leave the
 * map when they report completion or failure back here.
 */
package com.meltavex.mobile.android.video.edit.util;

import android.text.TextUtils;

import com.meltavex.filter.gpuimage.util.DyStickersParam;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public enum StickerChartLoader {
    INSTANCE;

    private final static String TAG = "StickerChartLoader";
    private HashMap<String, StickerChartLoadTask> mTaskMap = new HashMap<>();
    private ExecutorService mExecutor = Executors.newFixedThreadPool(3);
    private boolean isInit = false;


    /**
     * 添加一个任务
     */
    private void addTask(String url, StickerChartLoadTask task) {
        synchronized (mTaskMap) {
            mTaskMap.put(url, task);
            mExecutor.submit(task);
        }
    }

    private synchronized void init() {
        mTaskMap = new HashMap<>();
        mExecutor = Executors.newFixedThreadPool(3);
        isInit = true;
    }

    /**
     * 是否正在加载
     */
    private boolean isLoading(String url, StickerChartLoadCallback callback) {
        synchronized (mTaskMap) {
            // The check and the callback swap share the map lock, so the task cannot be removed
            // between them.
            if (mTaskMap.containsKey(url)) {
                mTaskMap.get(url).setCallback(callback);
                return true;
            }
            return false;
        }
    }

    private void removeTask(String url) {
        synchronized (mTaskMap) {
            mTaskMap.remove(url);
        }
    }

    public final void load(String url, StickerChartLoadCallback callback) {
        new StringBuilder("load() called with: url = [").append(url).append("]");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // isInit is false only before the first load and after release, which leaves the executor
        // null until init runs.
        if (!isInit) {
            init();
        }
        if (isLoading(url, callback)) {
            return;
        }
        addTask(url, new StickerChartLoadTask(url, callback));
    }

    public final void onConfigLoadComplete(String url, DyStickersParam dyStickersParam) {
        if (!TextUtils.isEmpty(url) && dyStickersParam != null) {
            removeTask(url);
        }

    }

    public final void onConfigLoadFailed(String url) {
        if (!TextUtils.isEmpty(url)) {
            removeTask(url);
        }
    }

    public synchronized final void release() {
        if (!isInit) {
            return;
        }
        synchronized (mTaskMap) {
            mTaskMap.clear();
            mTaskMap = new HashMap<>();
        }
        // shutdownNow interrupts running tasks and drops queued ones.
        mExecutor.shutdownNow();
        mExecutor = null;
        isInit = false;

    }
}
