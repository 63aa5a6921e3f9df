/*
 * Runs one tick of the pager's auto-scroll loop. On message 0 it moves the pager one page, then
 * posts the next message 0 after the pager's current interval, so each tick schedules the one
 * after it.
 */
package com.meltavex.mobile.android.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 自动滚动控制
 */
class AutoScrollViewPager$MyHandler extends Handler
{
  private AutoScrollViewPager pager;
  
  AutoScrollViewPager$MyHandler(AutoScrollViewPager viewPager)
  {
    super();
    this.pager = viewPager;
  }

  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.what) 
    {
    case 0:
        pager.scrollToNext();
        pager.scheduleNext(pager.interval);
        break;
    }

  }
}
