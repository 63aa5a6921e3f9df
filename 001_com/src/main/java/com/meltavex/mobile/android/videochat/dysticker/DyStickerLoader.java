/*
 * A process-wide singleton that loads sticker configs by URL, removing duplicate requests and
 * caching results. load ignores empty URLs and initialises lazily. If a task for the URL is
 * already running, it only replaces that task's callback; otherwise it answers from the cache or
 * starts a new task on a three-thread pool. Tasks report back through onConfigLoadComplete or
 * onConfigLoadFailed, which cache the config and drop the task. release clears everything and
 * stops the pool, and the next load starts afresh.
 */
package com.meltavex.mobile.android.videochat.dysticker;

import android.text.TextUtils;

import com.meltavex.filter.gpuimage.util.DyStickerConfig;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public enum DyStickerLoader {
    INSTANCE;

    private static final String TAG = "DyStickerLoader";
    /**
     * Holds configs that parsed successfully, keyed by URL; entries stay until release.
     */
    private HashMap<String, DyStickerConfig> mDyConfigCache = new HashMap<>();
    /**
     * Holds tasks that are in flight, keyed by URL; a URL is present from submission until its
     * task reports success or failure.
     */
    private HashMap<String, DyStickerLoadTask> mTaskMap = new HashMap<>();
    private ExecutorService mExecutor = Executors.newFixedThreadPool(3);
    private boolean isInit = false;

    /**
     * The put and the submit share the map lock, so isLoading never sees a task that was not
     * submitted.
     */
    private void addTask(String url, DyStickerLoadTask task) {
        synchronized (mTaskMap) {
            mTaskMap.put(url, task);
            mExecutor.submit(task);
        }
    }

    private void addToCache(String url, DyStickerConfig config) {
        synchronized (mDyConfigCache) {
            mDyConfigCache.put(url, config);
        }
    }

    private DyStickerConfig getFromCache(String url) {
        synchronized (mDyConfigCache) {
            if (mDyConfigCache.containsKey(url))
                return mDyConfigCache.get(url);
            return null;
        }
    }

    /**
     * Because isInit starts false, the first load replaces the maps and pool created by the field
     * initialisers.
     */
    private synchronized void init() {
        mDyConfigCache = new HashMap<>();
        mTaskMap = new HashMap<>();
        mExecutor = Executors.newFixedThreadPool(3);
        isInit = true;
    }

    private boolean isLoading(String url, DyStickerLoadCallback callback) {
        synchronized (mTaskMap) {
            if (mTaskMap.containsKey(url)) {
                // Only the latest caller's callback receives the result; an earlier caller for the
                // same URL is no longer notified.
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

    public final void load(String url, DyStickerLoadCallback callback) {
        new StringBuilder("load() called with: url = [").append(url).append("]");
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (!isInit) {
            init();
        }

        // This runs before the cache check, so a URL that is still loading never gets a cached
        // answer.
        if (isLoading(url, callback)) {
            return;
        }

        DyStickerConfig config = getFromCache(url);
        if (config != null) {
            if (callback != null) callback.onConfigLoaded(url, config);
            return;
        }

        DyStickerLoadTask loadTask = new DyStickerLoadTask(url, callback);
        addTask(url, loadTask);
    }

    public final void onConfigLoadComplete(String url, DyStickerConfig config) {
        if (!TextUtils.isEmpty(url) && config != null) {
            addToCache(url, config);
            removeTask(url);
        }
    }

    public final void onConfigLoadFailed(String url) {
        if (!TextUtils.isEmpty(url)) {
            removeTask(url);
        }
    }

    /**
     * shutdownNow interrupts running tasks, and the maps are nulled, so release must not overlap a
     * load.
     */
    public final synchronized void release() {
        if (!isInit) return;

        synchronized (mDyConfigCache) {
            mDyConfigCache.clear();
            mDyConfigCache = null;
        }

        synchronized (mTaskMap) {
            mTaskMap.clear();
            mTaskMap = null;
        }

        mExecutor.shutdownNow();
        mExecutor = null;

        isInit = false;
    }

}
