/*
 * ViewPager that turns pages on a timer and changes how touches behave at the first and last page.
 * At construction, init uses reflection to swap in a CustomDurationScroller, so
 * setScrollDurationFactor can stretch or shorten page animations. The handler field holds a
 * MyHandler that calls scrollToNext and then scheduleNext. Every message this class posts uses
 * what 0, and scheduleNext removes any pending one first, so at most one tick is queued.
 * onTouchEvent pauses the loop on a press and can restart it on release. Depending on
 * slideBorderMode, it hands edge swipes to the parent or jumps to the opposite end.
 */
package com.meltavex.mobile.android.ui;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

/**
 * 自动滑动viewpager
 * 
 */
public class AutoScrollViewPager extends ViewPager {

  /**
   * Milliseconds between automatic page moves, because interval is passed as the delay to
   * sendEmptyMessageDelayed.
   */
  private static int DEFAULT_INTERVAL = 1500;

  private static final int LEFT = 0;
  private static final int RIGHT = 1;

  private static final int SLIDE_BORDER_MODE_NONE = 0; // 不处理滑动越界
  private static final int SLIDE_BORDER_MODE_CYCLE = 1; // 若越界，会跳到第一张或者最后一张
  private static final int SLIDE_BORDER_MODE_TO_PARENT = 2; // 越界回调给父组件

  private static final int DEFAULT_SLIDE_BORDER_MODE = SLIDE_BORDER_MODE_NONE;

  private int slideBorderMode = DEFAULT_SLIDE_BORDER_MODE;
  private boolean borderAnimation = true;

  /**
   * Package-private so MyHandler can read it on every tick; a setInterval call takes effect from
   * the next scheduled tick.
   */
  long interval = DEFAULT_INTERVAL;
  /**
   * LEFT moves toward lower indices; any other value moves toward higher ones.
   */
  private int direction = RIGHT;
  private boolean cycle = true;
  private boolean stopScrollWhenTouch = true;
  /**
   * True while the loop should run; a press pauses the loop only when this is set.
   */
  private boolean autoScrolling = false;
  /**
   * Set when a press paused the loop; the release restarts scrolling only if this is true.
   */
  private boolean resumeAfterTouch = false;
  private float touchX = 0f;
  /**
   * X position of the last ACTION_DOWN, compared with touchX to tell the swipe direction at an
   * edge.
   */
  private float downX = 0f;

  /**
   * Stays null if the reflective swap in init fails, and then setScrollDurationFactor does
   * nothing.
   */
  private CustomDurationScroller scroller = null;

  public AutoScrollViewPager(Context context) {
    super(context);
    init();
  }

  public AutoScrollViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private boolean isBorderAnimation() {
    return borderAnimation;
  }

  public void setBorderAnimation(boolean aBorderAnimation) {
    borderAnimation = aBorderAnimation;
  }

  private boolean isCycle() {
    return cycle;
  }

  public void setCycle(boolean aCycle) {
    cycle = aCycle;
  }

  private int getDirection() {
    return direction == LEFT ? LEFT : RIGHT;
  }

  public void setDirection(int aDirection) {
    direction = aDirection;
  }

  private long getInterval() {
    return interval;
  }

  public void setInterval(long aInterval) {
    interval = aInterval;
  }

  /**
   * The factor multiplies every duration passed to startScroll, so with 2.0 a 300 ms scroll takes
   * 600 ms.
   */
  public void setScrollDurationFactor(double factor) {
    if (scroller != null) {
      scroller.setScrollDurationFactor(factor);
    }
  }

  private int getSlideBorderMode()
  {
    return slideBorderMode;
  }

  public void setSlideBorderMode(int aSlideBorderMode) {
    slideBorderMode = aSlideBorderMode;
  }

  private boolean isStopScrollWhenTouch() {
    return stopScrollWhenTouch;
  }

  public void setStopScrollWhenTouch(boolean aStopScrollWhenTouch) {
    stopScrollWhenTouch = aStopScrollWhenTouch;
  }

  private void init()
  {
    // 通过反射替换ViewPager内部的Scroller，以便控制滚动时长
    try
    {
      Field scrollerField = ViewPager.class
          .getDeclaredField("WK");
      scrollerField.setAccessible(true);

      Field interpolatorField = ViewPager.class
          .getDeclaredField("WD");
      interpolatorField.setAccessible(true);
      // get(null) reads WD as a static field and uses it as the interpolator; WK is then set on
      // this instance. Any exception, such as a missing field, is printed, and the default
      // scroller stays in place.
      CustomDurationScroller customScroller = new CustomDurationScroller(
          getContext(), (Interpolator) interpolatorField.get(null));
      scroller = customScroller;
      scrollerField.set(this, customScroller);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Does nothing without an adapter or with fewer than two pages.
   */
  public final void scrollToNext() {
    PagerAdapter adapter = getAdapter();
    int i = getCurrentItem();
    if (adapter != null) {
      int j = adapter.getCount();
      if (j > 1) {
        int k;
        if (direction == LEFT)
          k = i - 1;
        else {
          k = i + 1;
        }
        // Example with 5 pages: moving RIGHT from item 4 gives k = 5 = j, which wraps to 0; moving
        // LEFT from item 0 gives k = -1, which wraps to 4. The wrap happens only when cycle is set
        // and animates only if borderAnimation is set. Without cycle the pager stays where it is.
        if (k < 0) {
          if (cycle)
            setCurrentItem(j - 1, this.borderAnimation);
        } else if (k == j) {
          if (cycle)
            setCurrentItem(0, this.borderAnimation);
        } else
          setCurrentItem(k, true);
      }
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {

    if (isStopScrollWhenTouch()) {
      // 手指按住屏幕的时候使其停止滚动
      if ((event.getAction() == MotionEvent.ACTION_DOWN)
          && (autoScrolling)) {
        // Remembers the pause so the release can resume, and removing message 0 cancels the tick
        // that was already queued.
        resumeAfterTouch = true;
        autoScrolling = false;
        handler.removeMessages(0);
        // 手指抬起时继续滚动
      } else if ((event.getAction() == MotionEvent.ACTION_UP)
          && (resumeAfterTouch)) {
        autoScrolling = true;
        scheduleNext(this.interval);
      }
    }
    // Edge handling applies only in the cycle and to-parent modes.
    if ((this.slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT)
        || (this.slideBorderMode == SLIDE_BORDER_MODE_CYCLE)) {
      touchX = event.getX();
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        downX = touchX;
      }
      // A swipe past an edge is a rightward finger move on item 0 or a leftward move on the last
      // item.
      int i = getCurrentItem();
      PagerAdapter adapter = getAdapter();
      int j;
      if (adapter == null)
        j = 0;
      else {
        j = adapter.getCount();
      }
      // 处理边界
      if ((i == 0 && downX < touchX) || (i == j - 1 && downX > touchX)) {
        if (slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT) {
          // Lets the parent intercept the gesture, so it can scroll itself instead.
          getParent().requestDisallowInterceptTouchEvent(false);
        } else {
          // Mirrors the index: with 4 pages, item 0 jumps to 3 and item 3 jumps to 0.
          if (j > 1)
            setCurrentItem(j - i - 1, borderAnimation);
          getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
      }
    }
    // For any other gesture the pager keeps the touch stream by forbidding parent interception.
    getParent().requestDisallowInterceptTouchEvent(true);
    return super.onTouchEvent(event);
  }

  /**
   * MyHandler calls Handler's no-argument constructor, so it binds to the Looper of the thread
   * that constructs this view.
   */
  private Handler handler = new AutoScrollViewPager$MyHandler(this);

  /**
   * Removing before sending means repeated calls never stack up several ticks.
   */
  final void scheduleNext(long delay) {
    handler.removeMessages(0);
    handler.sendEmptyMessageDelayed(0, delay);
  }

  private void startAutoScrollDelayed(int delay) {
    autoScrolling = true;
    scheduleNext(delay);
  }
  /**
   * 开始滚动
   */
  private void startAutoScroll() {
    autoScrolling = true;
    scheduleNext(this.interval);
  }
  /**
   * 停止滚动
   */
  private void stopAutoScroll() {
    autoScrolling = false;
    handler.removeMessages(0);
  }

  /**
   * Repeats init's swap, so the new scroller starts at factor 1 and any factor set on the old one
   * is lost.
   */
  private void replaceScroller() {
    try {
      Field scrollerField = ViewPager.class
          .getDeclaredField("WK");
      scrollerField.setAccessible(true);

      Field interpolatorField = ViewPager.class
          .getDeclaredField("WD");
      interpolatorField.setAccessible(true);
      CustomDurationScroller customScroller = new CustomDurationScroller(
          getContext(), (Interpolator) interpolatorField.get(null));
      scroller = customScroller;
      scrollerField.set(this, customScroller);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
