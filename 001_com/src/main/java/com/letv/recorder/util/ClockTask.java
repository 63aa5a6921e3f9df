/*
 * Adds 5000 to the ClockTicker's time on each run and passes the new value to each registered
 * listener.
 */
package com.letv.recorder.util;

import java.util.ArrayList;
import java.util.TimerTask;

final class ClockTask extends TimerTask
{
  final ClockTicker clock;

  ClockTask(final ClockTicker clock)
  {
    this.clock = clock;
  }

  @Override
  public final void run()
  {
    //sendCurrentTime
    clock.currentTime += 5000;
    ArrayList<ClockListener> snapshot;
    synchronized (clock.listeners)
    {
      // Copying under the lock lets listeners register or unregister inside onTick without
      // breaking the loop, and the lock is not held while callbacks run.
      snapshot = new ArrayList<ClockListener>(clock.listeners);
    }
    for (ClockListener listener : snapshot)
    {
      listener.onTick(clock.currentTime);
    }
  }
}
