package com.meltavex.mobile.android.reward.bindphone;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs compute on its own thread. waitResult blocks on lock until run() notifies after compute
 * returns.
 */
public abstract class LockThread<T> implements Runnable {

    private final AtomicBoolean finished = new AtomicBoolean(false);
    private final AtomicBoolean running = new AtomicBoolean(false);
    private T result;
    private final Object lock = new Object();

    private boolean isRunning() {
        return running.get();
    }

    private T waitResult(long time) {
        // Returns at once if compute already finished, so a late caller does not wait for a notify
        // that has already happened.
        if (finished.get()) {
            return result;
        }
        synchronized (lock) {
            try {
                // The notify at the start of run() comes before compute: only a finished compute
                // ends the wait.
                while (!finished.get()) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
            }
        }
        this.running.set(false);
        return result;
    }

    private T getResult() {
        return waitResult(-1);
    }

    private boolean isFinish() {
        return finished.get();
    }

    public void start() {
        new Thread(this).start();
    }

    /** 旧版名: 等结果, 最多等 timeMillis 毫秒(0 时一直等); 没算完时返回 null */
    public final T waitForResult(long timeMillis) {
        if (finished.get()) {
            return result;
        }
        synchronized (lock) {
            try {
                // The notify at the start of run() comes before compute: only a finished compute or
                // the time ends the wait.
                if (timeMillis > 0) {
                    long end = System.currentTimeMillis() + timeMillis;
                    for (long left = timeMillis; !finished.get() && left > 0; left = end - System.currentTimeMillis()) {
                        lock.wait(left);
                    }
                } else {
                    while (!finished.get()) {
                        lock.wait();
                    }
                }
            } catch (InterruptedException e) {
            }
        }
        return finished.get() ? result : null;
    }

    /** 旧版名: 同 getResult */
    public final T awaitResult() {
        return getResult();
    }

    /** 旧版名: 同 isFinish */
    public final boolean isFinished() {
        return isFinish();
    }

    /** True while compute runs. */
    public boolean isLoading() {
        return running.get() && !finished.get();
    }

    /** True once the thread has begun, running or finished. */
    public boolean isStarted() {
        return running.get() || finished.get();
    }

    @Override
    public void run() {
        this.finished.set(false);
        synchronized (lock) {
            lock.notifyAll();
        }
        this.running.set(true);
        result = compute(lock);
        synchronized (lock) {
            finished.set(true);
            lock.notifyAll();
        }
    }

    public abstract T compute(Object threadLock);
}
