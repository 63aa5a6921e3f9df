/*
 * Keeps one lazily built ThreadPoolExecutor with 8 core threads for image work and runs Jobs on it
 * through submits. close shuts that pool down and clears the static slot, so the next getInstance
 * builds a new one.
 */
package com.baidu.music.manager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ImageThreadPool extends ThreadPoolExecutor {

    protected static final String TAG = "ImageThreadPool";

    private static ImageThreadPool instance;
    private static final int DEFAULT_CORE_POOL_SIZE = 8;
    private static final int DEFAULT_MAX_POOL_SIZE = Integer.MAX_VALUE;
    private static final int KEEP_ALIVE_TIME = 10;

    public ImageThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    /**
     * purge removes cancelled tasks from the queue, and shutdown lets queued tasks finish while
     * refusing new ones; clearing instance afterwards keeps getInstance from returning the stopped
     * pool.
     */
    public static void close() {
        getInstance().purge();
        getInstance().shutdown();
        instance = null;
    }

    public static ImageThreadPool getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (ImageThreadPool.class) {
            if (null == instance) {
                // With an unbounded LinkedBlockingQueue, extra tasks wait in the queue instead of
                // starting threads beyond the 8 core ones.
                instance = new ImageThreadPool(DEFAULT_CORE_POOL_SIZE, DEFAULT_MAX_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {

                    public Thread newThread(Runnable r) {
                        return new Thread(r);
                    }
                });
            }
        }
        return instance;
    }

    /**
     * 提交job
     */
    public static void submits(Job job) {
        // The Job's runnable is submitted rather than the Job, and the returned Future is dropped,
        // so callers cannot wait on or cancel the work through this method.
        getInstance().submit(job.getRunnable());
    }

}
