package com.meltavex.xma.android;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * Runs posted sync tasks one at a time on its own worker thread, in the order they were posted.
 * Direction 0 queues a task behind the waiting ones; any other direction puts it in front.
 */
public class XMASyncCenter {
    private static XMASyncCenter sInstance;

    private final LinkedBlockingDeque<Runnable> mQueue = new LinkedBlockingDeque<Runnable>();
    private Thread mWorker;

    public static synchronized XMASyncCenter getInstance() {
        if (sInstance == null) {
            sInstance = new XMASyncCenter();
        }
        return sInstance;
    }

    public synchronized void post(Runnable task, int direction) {
        if (direction == 0) {
            mQueue.offerLast(task);
        } else {
            mQueue.offerFirst(task);
        }
        if (mWorker == null || !mWorker.isAlive()) {
            mWorker = new Thread(new Runnable() {
                public void run() {
                    Runnable next;
                    while (true) {
                        synchronized (XMASyncCenter.this) {
                            next = mQueue.poll();
                            if (next == null) {
                                mWorker = null;
                                return;
                            }
                        }
                        next.run();
                    }
                }
            }, "xma_sync");
            mWorker.start();
        }
    }
}
