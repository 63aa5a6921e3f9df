/*
 * Holds ThreadPoolTask objects in a list and feeds them to a fixed-size executor through a single
 * polling thread. Callers add tasks with addTask, then start launches the poller, which keeps
 * calling pollTask until stop interrupts it; the poller then shuts the executor down. The type
 * field picks which end of the list is taken: 0 takes the oldest task, any other value takes the
 * newest. Every access to taskQueue is synchronized on the list itself, because the poller and
 * callers use it from different threads.
 */
package com.meltavex.mobile.android.shortvideo.pics;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {

    private static final String TAG = "ThreadPoolManager";

    private static final int maxPoolSize = 10;

    private static final int defaultThreadCount = 5;

    private static int nextThreadId = 1;

    ExecutorService threadPool;

    private Thread pollThread;

    private static final int idleSleepMillis = 200;

    private int type = 1;//0:FIFO 1:FILO

    private int threadCount = 5;

    private static int instanceCounter = 0;

    private LinkedList<ThreadPoolTask> taskQueue;

    public ThreadPoolManager(int type, int max) {
        this.type = type;
        // Counts outside 1..10 fall back to 5: max 0 or 11 gives 5 threads, and max 3 gives 3.
        this.threadCount = (max > 0 && max <= maxPoolSize) ? max : defaultThreadCount;
        threadPool = Executors.newFixedThreadPool(threadCount);
        taskQueue = new LinkedList<ThreadPoolTask>();
    }

    final ThreadPoolTask pollTask() {

        synchronized (taskQueue) {
            if (taskQueue.size() > 0) {
                // Tasks are always appended at the tail, so removing the first gives FIFO order
                // and removing the last gives LIFO order.
                if (type == 0) {
                    ThreadPoolTask item = taskQueue.removeFirst();
                    new StringBuilder("remove task: ").append(item.getURL());
                    return item;
                } else {
                    ThreadPoolTask item = taskQueue.removeLast();
                    new StringBuilder("remove task: ").append(item.getURL());
                    return item;
                }
            }
            return null;

        }
    }

    public final void addTask(ThreadPoolTask task) {
        synchronized (taskQueue) {
            new StringBuilder("add task: ").append(task.getURL());
            taskQueue.addLast(task);
        }
    }

    public final void start() {
        // A second start while the poller runs does nothing.
        if (pollThread == null) {
            pollThread = new Thread(new ThreadPoolManager$PoolRunnable(this));
            pollThread.start();
        }
    }

    public final void stop() {
        // Must follow start, since start is what sets pollThread.
        pollThread.interrupt();
        pollThread = null;

    }
}
