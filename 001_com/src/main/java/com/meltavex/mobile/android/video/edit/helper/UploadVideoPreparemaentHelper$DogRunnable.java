/*
 * Runs a list of Callable tasks one at a time on the fragment's executor and submits each task
 * only after the previous future is done. When the chain ends, it asks the fragment to set up its
 * player on the UI thread. Completion is checked by polling every 300 ms rather than blocking. A
 * task that throws ends the chain early, but player setup still follows; an empty list returns
 * without it.
 */
package com.meltavex.mobile.android.video.edit.helper;

import com.meltavex.mobile.android.video.edit.VideoEditFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

class UploadVideoPreparemaentHelper$DogRunnable implements Runnable {
    private WeakReference<VideoEditFragment> fragmentRef;
    private ArrayList<Callable> tasks;
    private boolean finished;
    private int index;

    public UploadVideoPreparemaentHelper$DogRunnable(WeakReference<VideoEditFragment> weakReference,
            List<Callable> list) {
        this.tasks = new ArrayList<Callable>();
        this.finished = false;
        this.index = 0;
        this.fragmentRef = weakReference;
        this.tasks.clear();
        // The task references are copied into this runnable's own list, so later changes to the
        // caller's list do not alter the chain.
        this.tasks.addAll(list);
        this.index = -1;
    }

    @Override
    public void run() {
        long n = System.currentTimeMillis();
        this.index = 0;
        // With an empty list the runnable marks itself finished and returns before any player
        // setup.
        if (this.index >= this.tasks.size()) {
            this.finished = true;
            return;
        }
        Future<Callable> submit = fragmentRef.get().getExecutor().submit((Callable<Callable>) this.tasks.get(this.index));
        // Runs the tasks one after another, polling until the last one is done
        while (!this.finished && !Thread.currentThread().isInterrupted()) {
            if (this.index < this.tasks.size() && submit.isDone()) {
                try {
                    // get rethrows a task's failure as an exception, and the catch stops the chain
                    // so later tasks never start.
                    submit.get();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    this.finished = true;
                    break;
                }
                new StringBuilder().append(UploadVideoPreparemaentHelper.TAG).append("index");
                new StringBuilder().append(System.currentTimeMillis() - n);
                n = System.currentTimeMillis();
                this.index += 1;
                if (this.index < this.tasks.size()) {
                    submit = this.fragmentRef.get().getExecutor().submit((Callable<Callable>) this.tasks.get(this.index));
                }
            }
            // With two tasks, index reaches 2 once the second finishes and nothing more is
            // submitted, so this check ends the loop.
            if (this.index >= this.tasks.size() && submit != null && submit.isDone()) {
                this.finished = true;
                break;
            }
            try {
                Thread.sleep(300L);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        // Skipped only when the fragment has been garbage collected while the tasks ran.
        if (this.fragmentRef != null && this.fragmentRef.get() != null) {
            this.fragmentRef.get().initPlayerOnUiThread();
        }
    }
}
