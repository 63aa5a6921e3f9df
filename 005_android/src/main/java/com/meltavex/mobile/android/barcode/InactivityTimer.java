/*
 * Finishes an activity once 60 seconds pass without a call to onActivity, by scheduling a
 * FinishListener on a single daemon thread. Each onActivity cancels the pending task, interrupting
 * it if running, and schedules a fresh countdown; construction starts the first one. shutdown
 * cancels the countdown and stops the executor, after which scheduling is rejected.
 */
package com.meltavex.mobile.android.barcode;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Finishes an activity after a period of inactivity.
 */
final class InactivityTimer {
  private static final int TIMEOUT_SECONDS = 60;

  private final Activity activity;
  private final ScheduledExecutorService executor =
      Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory());
  private ScheduledFuture<?> timerTask = null;

  InactivityTimer(Activity activity) {
    this.activity = activity;
    onActivity();
  }

  void onActivity() {
    cancel();
    timerTask = executor.schedule(new FinishListener(activity), TIMEOUT_SECONDS, TimeUnit.SECONDS);
  }

  private void cancel() {
    if (timerTask != null) {
      timerTask.cancel(true);
      timerTask = null;
    }
  }

  void shutdown() {
    cancel();
    executor.shutdown();
  }

  /**
   * Daemon threads keep the timer from holding the process open once other threads end.
   */
  private static final class DaemonThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
      Thread thread = new Thread(runnable);
      thread.setDaemon(true);
      return thread;
    }
  }

}
