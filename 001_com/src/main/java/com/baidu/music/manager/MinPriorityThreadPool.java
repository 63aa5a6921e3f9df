/*
 * Holds one lazily created pool with a single thread at Thread.MIN_PRIORITY for background Jobs;
 * close shuts it down and clears the static slot so the next getInstance builds a new pool.
 */
package com.baidu.music.manager;

/**
 * 特点：单一线程+最低优先级。
 */
public class MinPriorityThreadPool extends ThreadPool {

    protected static final String TAG = "MinPriorityThreadPool";

    private static final int MAX_THREAD_COUNT = 1;
    private static MinPriorityThreadPool instance;

    private MinPriorityThreadPool() {
        super(MAX_THREAD_COUNT, MAX_THREAD_COUNT, 0L, Thread.MIN_PRIORITY);
    }

    public static void close() {
        getInstance().purge();
        getInstance().shutdown();
        instance = null;
    }

    public static MinPriorityThreadPool getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (MinPriorityThreadPool.class) {
            if (null == instance) {
                instance = new MinPriorityThreadPool();
            }
        }
        return instance;
    }

    /**
     * Unlike InstantThreadPool.submit, no purge runs first, so jobs already queued are kept.
     */
    public static void submit(Job job) {
        getInstance().put(job);
    }

}
