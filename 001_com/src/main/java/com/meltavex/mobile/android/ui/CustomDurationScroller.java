/*
 * Scroller whose startScroll multiplies each requested duration by scrollFactor (default 1) before
 * passing it on, truncating the result to int; AutoScrollViewPager uses it to change page
 * animation speed.
 */
package com.meltavex.mobile.android.ui;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class CustomDurationScroller extends Scroller
{
  private double scrollFactor = 1;

  private CustomDurationScroller(Context context)
  {
    super(context);
  }

  public CustomDurationScroller(Context context, Interpolator interpolator)
  {
    super(context, interpolator);
  }

  public final void setScrollDurationFactor(double factor)
  {
    scrollFactor = factor;
  }

  @Override
  public void startScroll(int startX, int startY, int dx,
                          int dy, int duration)
  {
    // Example: a factor of 1.5 with a duration of 250 gives 375.
    super.startScroll(startX, startY, dx, dy,
      (int) (scrollFactor * duration));
  }
}
