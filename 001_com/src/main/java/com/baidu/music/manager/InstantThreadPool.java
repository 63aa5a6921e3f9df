/*
 * Holds one lazily created instance of the single-thread ThreadPool subclass; submit and close
 * both go through getInstance, and close clears the static slot after shutdown so the next call
 * builds a new pool instead of reusing the stopped one.
 */
package com.baidu.music.manager;

/**
 * 单一线程的线程池，提交Job前先清理队列。
 */
public class InstantThreadPool extends ThreadPool {

    protected static final String TAG = "InstantThreadPool";

    private static InstantThreadPool instance;

    private InstantThreadPool() {
        super(1, 1, 0L, 5);
    }

    public static void close() {
        getInstance().purge();
        getInstance().shutdown();
        instance = null;
    }

    public static InstantThreadPool getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (InstantThreadPool.class) {
            if (null == instance) {
                instance = new InstantThreadPool();
            }
        }
        return instance;
    }

    public static void submit(Job job) {
        getInstance().purge();
        getInstance().put(job);
    }

}
