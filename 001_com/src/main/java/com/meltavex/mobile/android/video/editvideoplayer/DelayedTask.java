/*
 * Sleeps for a fixed delay on the thread running it, then runs the wrapped task on that same
 * thread, or posts the task to a handler when one is given.
 */
package com.meltavex.mobile.android.video.editvideoplayer;

import android.os.Handler;
import android.util.Log;

class DelayedTask implements Runnable {
    private long delayMs;
    private Handler handler;
    private Runnable task;

    DelayedTask(ShortVideoPlayer player, long delay, Handler h, Runnable task) {
        this.delayMs = delay;
        this.handler = h;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            // An interrupt during this sleep lands in the catch below and is only logged, so the
            // task never runs.
            Thread.sleep(delayMs);
            if (handler == null) {
                if(task==null)return ;
                task.run();
            } else {
                if(task==null)return ;
                handler.post(task);
            }
        } catch (Exception ex) {
            Log.e(ShortVideoPlayer.class.getSimpleName(), "runLater error", ex);
        }
    }
}
