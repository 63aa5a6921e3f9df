/*
 * Sends the QueueManager queue once per start, and only when queueEnabled is set. Each run loads
 * the queue when needed and then sends every entry under a lock object held by this thread
 * instance.
 */
package com.meltavex.mobile.android.news;

import android.app.ActivityManager;
import android.content.Context;

import com.meltavex.mobile.android.queue.QueueManager;

import java.util.List;

public class NewsPushService$QueueSendThread extends Thread {
    private Object lock = new Object();
    private NewsPushService service;

    public NewsPushService$QueueSendThread(NewsPushService services) {
        this.service = services;
    }

    @Override
    public void run() {
        if (this.service.queueEnabled) {
            synchronized (this.lock) {
                List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) this.service.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(5);
                // The queue is loaded when it is empty or when the first running task belongs to
                // another package. It is not loaded when the running-task list is null or empty.
                if (runningTasks != null && runningTasks.size() > 0 && (QueueManager.getInstance().getSize() == 0 || !runningTasks.get(0).baseActivity.getPackageName().equals("com.meltavex.mobile.android"))) {
                    QueueManager.getInstance().loadQueue();
                }
                // sendAll runs only if the queue holds entries after the optional load.
                if (QueueManager.getInstance().getSize() > 0) {
                    QueueManager.getInstance().sendAll();
                }
            }
        }
    }
}
