/*
 * Receives the clock's current time value each time the timer ticks.
 */
package com.letv.recorder.util;

public interface ClockListener
{
  public void onTick(long currentTime);
}
