// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.manager), whose thread pools
// the app holds (so this class lives beside them in the app's sources): one piece of background
// work. run() runs on a pool thread; onPostRun() then runs on the main thread unless the job was
// cancelled. getMaxTime() (0: none) is the time after which the pool calls onTimeOut() and cancels.
package com.baidu.music.manager;

import android.os.Handler;
import android.os.Looper;

public abstract class Job {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private String name = getClass().getName();
    private volatile boolean finished;
    private volatile boolean cancelled;
    private ThreadPool threadPool;
    private final Runnable runnable = new Runnable() {
        public void run() {
            if (cancelled) {
                return;
            }
            try {
                Job.this.run();
            } finally {
                finished = true;
            }
            if (!cancelled) {
                MAIN.post(new Runnable() {
                    public void run() {
                        if (!cancelled) {
                            onPostRun();
                        }
                    }
                });
            }
        }
    };

    /** The work, on a pool thread. */
    protected abstract void run();

    /** After run(), on the main thread; does nothing unless overridden. */
    protected void onPostRun() {
    }

    /** Called on the main thread when the job outlives getMaxTime(); does nothing unless overridden. */
    public void onTimeOut() {
    }

    /** Milliseconds the job may take; 0 for no limit. */
    public int getMaxTime() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isFinish() {
        return finished;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Cancels the job: it leaves its pool and onPostRun() is not called. */
    public void cancel() {
        cancelled = true;
        ThreadPool pool = threadPool;
        if (pool != null) {
            pool.remove(this);
        }
    }

    Runnable getRunnable() {
        return runnable;
    }

    void setThreadPool(ThreadPool pool) {
        threadPool = pool;
    }
}
