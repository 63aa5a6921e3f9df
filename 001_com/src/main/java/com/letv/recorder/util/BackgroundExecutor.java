// Stand-in for the LeCloud recorder SDK's BackgroundExecutor (com.letv.recorder), written here in 001_com beside
// ScheduledExecuteTask, which it uses: the SDK class is missing from the first commit and its engine is native.
// Runs the jobs given to it on a thread pool, each period, driven by a timer.
package com.letv.recorder.util;

import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    final ExecutorService threadPool = Executors.newSingleThreadExecutor();
    final CopyOnWriteArrayList<Runnable> jobs = new CopyOnWriteArrayList<Runnable>();
    private Timer timer;

    public void addJob(Runnable job) {
        if (job != null)
            jobs.addIfAbsent(job);
    }

    public void removeJob(Runnable job) {
        jobs.remove(job);
    }

    public synchronized void start(long periodMs) {
        if (timer != null)
            return;
        timer = new Timer("BackgroundExecutor");
        timer.schedule(new ScheduledExecuteTask(this), 0, periodMs);
    }

    public synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void shutdown() {
        stop();
        threadPool.shutdown();
    }
}
