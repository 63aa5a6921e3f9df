/*
 * TextView that measures to its full content size, not its parent's, and pans its parent as the
 * user drags. Table contents and detail text larger than the screen can be scrolled in both
 * directions this way.
 */
package com.meltavex.mobile.android.setting.dbinquire;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class DBTextView extends TextView {
  /**
   * Last raw touch position. Each move replaces it, so each scroll step is the change since the
   * previous event.
   */
  private int x = 0;
  private int y = 0;
  private View mParent;
  public DBTextView(final Context context) {
    super(context);
  }

  public DBTextView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  public DBTextView(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
  }
  @Override
  protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    // UNSPECIFIED lets the text take all the width and height it needs instead of wrapping to the
    // offered size.
    int newWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.UNSPECIFIED);
    int newHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED);
    super.onMeasure(newWidthSpec, newHeightSpec);
  }

  @Override
  public boolean onTouchEvent(final MotionEvent event) {
    // getParent returns a ViewParent; the cast assumes it is a View.
    mParent = (View) getParent();
    int dx, dy, dsx, dsy;
    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN:
      x = (int) event.getRawX();
      y = (int) event.getRawY();
      break;
    case MotionEvent.ACTION_MOVE:
      dx = (int) event.getRawX();
      dy = (int) event.getRawY();
      dsx = mParent.getScrollX();
      dsy = mParent.getScrollY();
      // The parent scrolls only while neither axis is already past -5.
      if (dsx >= -5 && dsy >= -5) {
        // A finger moving right gives a negative delta, so the content follows the finger. For
        // example, x=100 and dx=130 give scrollBy(-30, ...).
        mParent.scrollBy(x - dx, y - dy);
      }
      // clamp the parent's scroll position after scrolling
      if (mParent.getScrollX() < -5) {
        // -5 lets content be pulled at most 5 px past the left or top edge; no limit is set on the
        // right or bottom.
        mParent.setScrollX(-5);
      }
      if (mParent.getScrollY() < -5) {
        mParent.setScrollY(-5);
      }
      x = dx;
      y = dy;
      break;
    case MotionEvent.ACTION_UP:
      break;
    }
    // Returning true for every event keeps the move and up events of the gesture coming to this
    // view.
    return true;
  }
}
