/*
 * Process-wide enum singleton that queues Runnables onto one LikeThread under integer codes, and
 * parks tasks in a map until postAllInstant hands them to the thread. init must run first: until
 * it sets mLikeThread, every posting and cancelling method returns without doing anything.
 */
package com.meltavex.mobile.android.like;

import com.meltavex.mobile.android.base.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum LikeExecutor {
    SINGLETON;
    public static final String TAG = "LikeExecutor";
    private LikeThread mLikeThread;

    /**
     * Parked tasks keyed by code; a second put with the same key replaces the first.
     * ConcurrentHashMap lets the unsynchronized put, remove and clear run alongside the
     * synchronized methods.
     */
    private Map<Integer, Runnable> mTaskMap;

    LikeExecutor() {
        mTaskMap = new ConcurrentHashMap<>();
    }


    public synchronized void destroy() {
        if (mLikeThread == null) return;
        mLikeThread.quit();
    }

    /**
     * Cancels messages queued under code before posting, unlike postDelay, which posts without
     * cancelling.
     */
    public synchronized void postInstant(int code, Runnable r) {
        if (mLikeThread == null) return;
        mLikeThread.cancelMessages(code);
        mLikeThread.post(code, r);
    }

    public synchronized void postDelay(int code, Runnable r, long delay) {
        if (mLikeThread == null) return;
        mLikeThread.postDelayed(code, r, delay);
    }

    public synchronized void post(int code, Runnable r) {
        postDelay(code, r, 0);
    }

    /**
     * Drops every parked task and starts a fresh thread, replacing the reference to any earlier
     * one.
     */
    public synchronized void init() {
        mTaskMap.clear();
        mLikeThread = new LikeThread();
        mLikeThread.start();
        Log.d(TAG, "thread start");
    }

    /**
     * With postAfter true the parked task for code is kept, so postAllInstant can still run it;
     * with false it is discarded too.
     */
    public synchronized void cancel(int code, boolean postAfter) {
        if (mLikeThread == null) return;
        mLikeThread.cancelMessages(code);
        if (!postAfter) {
            mTaskMap.remove(code);
        }
    }

    public void put(int hashCode, Runnable r) {
        mTaskMap.put(hashCode, r);
    }

    public Runnable remove(int hashCode) {
        return mTaskMap.remove(hashCode);
    }


    public void clear() {
        mTaskMap.clear();
    }

    // 立即执行所有暂存的任务并清空暂存表
    public synchronized void postAllInstant() {
        // Without a thread the parked tasks stay in the map untouched.
        if (mLikeThread == null) return;
        Iterator<Map.Entry<Integer, Runnable>> it = mTaskMap.entrySet().iterator();
        Map.Entry<Integer, Runnable> item;
        while (it.hasNext()) {
            item = it.next();
            mLikeThread.cancelMessages(item.getKey());
            mLikeThread.post(item.getKey(), item.getValue());
            it.remove();
        }
    }
}
