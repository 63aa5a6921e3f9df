/*
 * Polling loop for ThreadPoolManager's own thread: it takes the next task through pollTask and
 * hands it to the manager's executor, sleeping 200 ms while the queue is empty, and shuts the
 * executor down once interrupted.
 */
package com.meltavex.mobile.android.shortvideo.pics;

class ThreadPoolManager$PoolRunnable implements Runnable {

    private ThreadPoolManager manager;

    ThreadPoolManager$PoolRunnable(ThreadPoolManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            while (!Thread.currentThread().isInterrupted()) {
                ThreadPoolTask task = manager.pollTask();
                if (task == null) {
                    try {
                        Thread.sleep(200L);
                    } catch (InterruptedException ie) {
                        ie.printStackTrace();
                        // Sleep clears the interrupt flag when it throws, so setting it again is
                        // what lets the while condition end the loop.
                        Thread.currentThread().interrupt();
                    }
                } else {
                    manager.threadPool.execute(task);
                }
            }
        } finally {
            manager.threadPool.shutdown();
        }
    }
}
