/*
 * Runs network Jobs on one shared ThreadPoolExecutor that getInstance creates lazily. The static
 * submit hands a Job's Runnable to the pool, and close shuts it down and drops the reference so
 * the next call builds a fresh one. Worker threads come from a custom factory that catches
 * anything thrown inside a thread, logs it and rethrows it on the main looper. Errors therefore
 * surface on the UI thread instead of ending only the background thread.
 */
package com.baidu.music.manager;

import android.os.Handler;
import android.os.Looper;

import com.baidu.music.util.LogUtil;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DataRequestThreadPool extends ThreadPoolExecutor {
    protected static final String TAG = "DataRequestThreadPool";
    /**
     * With the unbounded LinkedBlockingQueue passed in getInstance, ThreadPoolExecutor adds
     * threads past the core count only when the queue refuses work, so queued jobs wait for the
     * three core threads.
     */
    private static final int DEFAULT_MAX_POOL_SIZE = 4;
    private static final int DEFAULT_CORE_POOL_SIZE = 3;

    private static DataRequestThreadPool instance;

    /**
     * purge drops cancelled tasks from the queue, then shutdown lets queued work finish while
     * refusing new work. If no pool exists yet, getInstance creates one just so it can be closed.
     */
    public static void close() {
        DataRequestThreadPool.getInstance().purge();
        DataRequestThreadPool.getInstance().shutdown();
        instance = null;
    }

    public static DataRequestThreadPool getInstance() {
        if (instance != null)
            return instance;
        synchronized (DataRequestThreadPool.class) {
            if (instance == null) {
                instance = new DataRequestThreadPool(DEFAULT_CORE_POOL_SIZE, DEFAULT_MAX_POOL_SIZE, 0L,
                        TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                            // Created once per factory, so every worker thread shares one Handler
                            // bound to the main looper.
                            Handler h = new Handler(Looper.getMainLooper());

                            @Override
                            public Thread newThread(final Runnable r) {
                                Thread t = new Thread(new Runnable() {
                                    private Runnable mRunnable;
                                    {
                                        mRunnable = r;
                                    }

                                    @Override
                                    public void run() {
                                        try {
                                            mRunnable.run();
                                        } catch (final Throwable e) {
                                            LogUtil.e(TAG, "Caught an exception in callback: ", e);
                                            // Wrapping the failure in a RuntimeException and
                                            // posting it makes it throw on the main thread, where
                                            // it reaches the app's default uncaught-exception
                                            // handling.
                                            h.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    throw new RuntimeException(e);
                                                }
                                            });
                                        }
                                    }
                                });
                                return t;
                            }
                        });
            }
        }
        return instance;
    }

    /**
     * 将Job的Runnable提交到线程池执行
     */
    public static void submit(Job job) {
        DataRequestThreadPool.getInstance().submit(job.getRunnable());
    }

    public DataRequestThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
            BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }
}
