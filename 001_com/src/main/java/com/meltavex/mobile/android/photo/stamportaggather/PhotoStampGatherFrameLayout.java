/*
 * Frame layout that watches vertical drags passing through it and reports their direction to one
 * listener, leaving every event to the normal dispatch. dispatchTouchEvent stores the raw Y on
 * ACTION_DOWN and compares each later ACTION_MOVE with it. When the distance passes offset, it
 * fires onScrollDown or onScrollUp, then hands the event on so child views still receive it.
 */
package com.meltavex.mobile.android.photo.stamportaggather;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;

public class PhotoStampGatherFrameLayout extends FrameLayout {

  /**
   * 上下滑动，监听接口
   */
  private OnScrollTouchListener scrollListener;

  public BaseFragment fragment;

  /**
   * Raw screen Y of the last ACTION_DOWN. Moves never update it, so once a drag passes offset the
   * callback fires again on every further move event.
   */
  private float lastTouchY;
  /**
   * Dead zone in pixels. At the default 0, any vertical movement triggers a callback.
   */
  private int offset = 0;

  private int scrollThreshold = Methods.dpToPx(30);

  public PhotoStampGatherFrameLayout(Context context) {
    super(context);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    float currentY;
    switch (ev.getAction()) {
    case MotionEvent.ACTION_DOWN:
      lastTouchY = ev.getRawY();
      break;
    case MotionEvent.ACTION_MOVE:
      // 本次滑动Y轴坐标，与按下时的坐标相减，大于 offset 即向下滑动，小于 -offset 即向上滑动
      currentY = ev.getRawY();
      if ((currentY - lastTouchY) > offset) {
        // 下滑
        if (this.scrollListener != null) {
          scrollListener.onScrollDown();
        }
      } else if ((currentY - lastTouchY) < -offset) {
        // 上滑
        if (scrollListener != null) {
          scrollListener.onScrollUp();
        }
      }
      break;

    }

    return super.dispatchTouchEvent(ev);
  }

  public PhotoStampGatherFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PhotoStampGatherFrameLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
  }

  public void setOffset(int offset) {
    this.offset = offset;
  }

  /**
   * 滑动时的接口监听
   *
   */
  public interface OnScrollTouchListener {

    public void onScrollUp();

    public void onScrollDown();
  }

  public void setOnScrollTouchListener(OnScrollTouchListener scrollListener) {
    this.scrollListener = scrollListener;
  }

}
