/*
 * On each timer run, submits a new ExecutableTask to the BackgroundExecutor's thread pool instead
 * of doing the work on the timer thread.
 */
package com.letv.recorder.util;

import java.util.TimerTask;

final class ScheduledExecuteTask extends TimerTask
{
  final BackgroundExecutor executor;

  ScheduledExecuteTask(final BackgroundExecutor executor)
  {
    this.executor = executor;
  }

  @Override
  public final void run()
  {
    executor.threadPool.execute(new ExecutableTask(this));
  }
}
