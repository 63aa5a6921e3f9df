/*
 * Singleton clock that keeps its own time value and adds 5000 on each ClockTask run instead of
 * rereading the system clock. start seeds the time from System.currentTimeMillis unless
 * setCurrentTime gave a positive value, then runs the task at once and every 5000 ms. A seed of
 * 1000 therefore reaches listeners as 6000, 11000, and so on. stop cancels the timer and clears
 * the singleton, so getInstance then builds a fresh clock.
 */
package com.letv.recorder.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 全局唯一的时钟。每5秒将当前时间推进5000毫秒，并通知已注册的监听者。
 */


public class ClockTicker
{
  private static volatile ClockTicker instance;
  private Timer timer;
  volatile long currentTime;
  volatile List<ClockListener> listeners = new ArrayList<ClockListener>();
  /**
   * One TimerTask can be scheduled only once, so start can run only once per instance; a second
   * call throws IllegalStateException from Timer.
   */
  private TimerTask tickTask = new ClockTask(this);

  private ClockTicker()
  {
  }

  public static ClockTicker getInstance()
  {
    if (instance == null)
    {
      synchronized (ClockTicker.class)
      {
        if (instance == null)
        {
          instance = new ClockTicker();
        }
      }
    }
    return instance;

  }


  public final synchronized void setCurrentTime(long currentTime)
  {
    this.currentTime = currentTime;
  }

  public final void addListener(ClockListener listener)
  {
    synchronized (listeners)
    {
      if (!listeners.contains(listener))
      {
        listeners.add(listener);
      }
    }
  }

  public final void start()
  {
    if (currentTime <= 0)
    {
      currentTime = System.currentTimeMillis();
    }

    timer = new Timer("clock");
    timer.schedule(tickTask, 0, 5000);
  }

  public final void removeListener(ClockListener listener)
  {
    synchronized (listeners)
    {
      if (listeners.contains(listener))
      {
        listeners.remove(listener);
      }
    }
  }

  public final void stop()
  {
    timer.cancel();
    instance = null;
  }


  public final synchronized long getCurrentTime()
  {
    return currentTime;
  }


}
