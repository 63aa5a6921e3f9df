/*
 * Keeps one shared executor for download work, built lazily on first use. getInstance creates a
 * ThreadPoolExecutor with 2 core and 3 maximum plain threads and an unbounded LinkedBlockingQueue,
 * submits hands tasks to that pool, and close purges it, shuts it down and drops it so the next
 * getInstance builds a new one.
 */
package com.baidu.music.manager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class StreamPlayerDownloadMusicThreadPool extends ThreadPoolExecutor {

    private static final int DEFAULT_CORE_POOL_SIZE = 2;
    /**
     * Because the queue is unbounded, extra tasks wait behind the two core threads; the executor
     * only starts a third thread when offering to the queue fails.
     */
    private static final int DEFAULT_MAX_POOL_SIZE = 3;

    private static StreamPlayerDownloadMusicThreadPool instance;

    private StreamPlayerDownloadMusicThreadPool(int corePoolSize, int maximumPoolSize,
            long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue,
            ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    /**
     * If no pool exists yet, close first creates one through getInstance and then shuts it down.
     */
    public static void close() {
        getInstance().purge();
        getInstance().shutdown();
        // Clearing the reference makes the next getInstance or submits call create a fresh pool
        // instead of using the shut-down one.
        instance = null;
    }

    public static StreamPlayerDownloadMusicThreadPool getInstance() {
        if (instance != null) {
            return instance;
        }
        // The null check is repeated under the class lock so that two threads racing past the
        // first check build only one pool.
        synchronized (StreamPlayerDownloadMusicThreadPool.class) {
            if (instance == null) {
                instance = new StreamPlayerDownloadMusicThreadPool(DEFAULT_CORE_POOL_SIZE, DEFAULT_MAX_POOL_SIZE,
                        0, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                        new ThreadFactory() {
                            @Override
                            public Thread newThread(Runnable runnable) {
                                return new Thread(runnable);
                            }
                        });
            }
        }
        return instance;
    }

    public static void submits(Runnable mTask) {
        getInstance().submit(mTask);
    }
}
