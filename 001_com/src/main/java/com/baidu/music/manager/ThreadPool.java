/*
 * Runs Job work on a ThreadPoolExecutor whose threads all get the given priority, and maps each
 * Job to its Future so jobs can be cancelled one at a time or all together. put may schedule a
 * timeout message on a handler shared by every instance, then submits the job's runnable, links
 * the job to this pool and records its Future. remove cancels and unlinks one job, purge cancels
 * and forgets every tracked job and drops queued work, and shutdown purges before stopping the
 * executor. Subclasses pick the pool sizes and priority through the public constructor.
 */
package com.baidu.music.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.music.util.LogUtil;

import java.util.ConcurrentModificationException;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ThreadPool {
    protected static final String TAG = "ThreadPool";

    private static final int MSG_TIMEOUT = 1;
    /**
     * Created on the main looper, so timeout messages are handled on the main thread whichever
     * thread called put, and one handler serves all pools.
     */
    private static Handler mHandler = new TimeoutHandler(Looper.getMainLooper());

    /**
     * Keys are held weakly, so an entry goes away once nothing else references its Job, and that
     * job's Future can then no longer be cancelled through this map.
     */
    private WeakHashMap<Job, Future<?>> mThreads = new WeakHashMap<Job, Future<?>>();
    /**
     * The same queue is handed to the executor, which lets purge empty waiting tasks directly.
     */
    private LinkedBlockingQueue<Runnable> mBlockQueue = new LinkedBlockingQueue<Runnable>();
    private ThreadPoolExecutor mPool;

    /**
     * Leaves mPool null; since it is private, subclasses must go through the sized constructor.
     */
    private ThreadPool() {
    }

    public ThreadPool(int coreThreads, int maxThreads, long keepAliveSeconds, final int priority) {
        mPool = new ThreadPoolExecutor(coreThreads, maxThreads,
                keepAliveSeconds, TimeUnit.SECONDS, mBlockQueue,
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable runnable) {
                        Thread thread = new Thread(runnable);
                        // Thread.setPriority throws IllegalArgumentException when priority is
                        // outside Thread.MIN_PRIORITY to Thread.MAX_PRIORITY, which would surface
                        // as a failed thread creation.
                        thread.setPriority(priority);
                        return thread;
                    }
                });
    }

    void purge() {
        // purge first removes cancelled tasks from the queue, then clear drops every task still
        // waiting, so none of them will start.
        mPool.purge();
        mBlockQueue.clear();
        if(!mThreads.isEmpty())
        {
        	Set<Job> tJobs = mThreads.keySet();
        	// A put or remove from another thread during this loop raises
        	// ConcurrentModificationException; it is caught and printed, and the map is then left
        	// uncleared.
        	try
        	{
	        	for(Job tJob : tJobs)
	        	{
	        		Future<?> tFuture = mThreads.get(tJob);
	        		LogUtil.d(TAG, "Purge thread pool, " + tJob.getName() + " removed!");
	        		// get can return null if the entry vanished between iteration and lookup.
	        		if(tFuture != null)
	        			tFuture.cancel(true);
	        	}
	        	mThreads.clear();
        	}
        	catch(ConcurrentModificationException e)
        	{
        		e.printStackTrace();
        	}
        }
    }

    void put(Job job) {
        if (job == null) {
            return;
        }
        LogUtil.d(TAG, "Put " + job.getName() + " into thread pool!");
         // Set timeout message
         if (job.getMaxTime() > 0) {
         	Message tMsg = mHandler.obtainMessage(MSG_TIMEOUT, job);
         	mHandler.sendMessageDelayed(tMsg, job.getMaxTime());
         }
        Future<?> future = mPool.submit(job.getRunnable());
        job.setThreadPool(this);
        mThreads.put(job, future);
    }

    void remove(Job job) {
        if (job == null) {
            return;
        }
        // cancel(true) interrupts the task if it is already running.
        Future<?> future = mThreads.remove(job);
        if (future != null) {
            future.cancel(true);
        }
        mPool.remove(job.getRunnable());
        job.setThreadPool(null);
    }

    /**
     * Purging first cancels running jobs and empties the queue; the executor shutdown then refuses
     * new work.
     */
    public void shutdown() {
        purge();
        mPool.shutdown();
    }

    
}
